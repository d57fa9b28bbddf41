/*
 * Assigns a presenter to a ForgotPasswordFragment's presenter field. It can do so through a
 * provider held by an instance, or directly through the static injectPresenter, which the fragment
 * component calls.
 */
package com.garvatro.citibike.ui.login.forgotPassword;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordFragment_MembersInjector implements MembersInjector<ForgotPasswordFragment> {
  private final Provider<ForgotPasswordMVP.Presenter> presenterProvider;

  public ForgotPasswordFragment_MembersInjector(
      Provider<ForgotPasswordMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ForgotPasswordFragment> create(
      Provider<ForgotPasswordMVP.Presenter> presenterProvider) {
    return new ForgotPasswordFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordFragment instance) {
    // Asks the provider for a presenter on each call, then delegates to the static setter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ForgotPasswordFragment instance,
      ForgotPasswordMVP.Presenter presenter) {
    // Writes the field directly, so the field must be accessible from this class in the same
    // package.
    instance.presenter = presenter;
  }
}
