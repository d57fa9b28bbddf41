/*
 * Creates an IdentityVerificationPresenter from the model supplied by its provider. get() resolves
 * the model each time and builds a new presenter on every call. newInstance lets callers construct
 * a presenter from a model they already hold.
 */
package com.garvatro.citibike.ui.registration.signup.identityverification;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentityVerificationPresenter_Factory implements Factory<IdentityVerificationPresenter> {
  private final Provider<IdentityVerificationMVP.Model> modelProvider;

  public IdentityVerificationPresenter_Factory(Provider<IdentityVerificationMVP.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public IdentityVerificationPresenter get() {
    return newInstance(modelProvider.get());
  }

  public static IdentityVerificationPresenter_Factory create(
      Provider<IdentityVerificationMVP.Model> modelProvider) {
    return new IdentityVerificationPresenter_Factory(modelProvider);
  }

  public static IdentityVerificationPresenter newInstance(IdentityVerificationMVP.Model model) {
    return new IdentityVerificationPresenter(model);
  }
}
