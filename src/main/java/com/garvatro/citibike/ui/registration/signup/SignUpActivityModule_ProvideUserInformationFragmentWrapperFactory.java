/*
 * Supplies a UserInformationFragmentWrapper from a SignUpActivityModule. get() forwards to the
 * static method, which the component also calls directly. create() wraps one module so the factory
 * can act as a Provider.
 */
package com.garvatro.citibike.ui.registration.signup;

import com.garvatro.citibike.ui.registration.signup.userinformation.UserInformationFragmentWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignUpActivityModule_ProvideUserInformationFragmentWrapperFactory implements Factory<UserInformationFragmentWrapper> {
  private final SignUpActivityModule module;

  public SignUpActivityModule_ProvideUserInformationFragmentWrapperFactory(
      SignUpActivityModule module) {
    this.module = module;
  }

  @Override
  public UserInformationFragmentWrapper get() {
    return provideUserInformationFragmentWrapper(module);
  }

  public static SignUpActivityModule_ProvideUserInformationFragmentWrapperFactory create(
      SignUpActivityModule module) {
    return new SignUpActivityModule_ProvideUserInformationFragmentWrapperFactory(module);
  }

  public static UserInformationFragmentWrapper provideUserInformationFragmentWrapper(
      SignUpActivityModule instance) {
    // Throws NullPointerException when the module's method returns null, so neither get() nor the
    // component ever hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserInformationFragmentWrapper());
  }
}
