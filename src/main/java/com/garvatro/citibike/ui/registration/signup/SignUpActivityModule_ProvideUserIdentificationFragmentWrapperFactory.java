/*
 * Supplies an IdentityVerificationFragmentWrapper by calling the module's
 * provideUserIdentificationFragmentWrapper. create() and the constructor hold one module for use
 * as a Provider. get() and the component both go through the static method, so the null check is
 * done in one place.
 */
package com.garvatro.citibike.ui.registration.signup;

import com.garvatro.citibike.ui.registration.signup.identityverification.IdentityVerificationFragmentWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignUpActivityModule_ProvideUserIdentificationFragmentWrapperFactory implements Factory<IdentityVerificationFragmentWrapper> {
  private final SignUpActivityModule module;

  public SignUpActivityModule_ProvideUserIdentificationFragmentWrapperFactory(
      SignUpActivityModule module) {
    this.module = module;
  }

  @Override
  public IdentityVerificationFragmentWrapper get() {
    return provideUserIdentificationFragmentWrapper(module);
  }

  public static SignUpActivityModule_ProvideUserIdentificationFragmentWrapperFactory create(
      SignUpActivityModule module) {
    return new SignUpActivityModule_ProvideUserIdentificationFragmentWrapperFactory(module);
  }

  public static IdentityVerificationFragmentWrapper provideUserIdentificationFragmentWrapper(
      SignUpActivityModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null; otherwise
    // it returns the module's object as is.
    return Preconditions.checkNotNullFromProvides(instance.provideUserIdentificationFragmentWrapper());
  }
}
