/*
 * Supplies a CreateAccountFragmentWrapper from a SignUpActivityModule. get() and the static method
 * both call the module, and create() wraps a module so it can serve as a Provider. The static form
 * lets the component reach the module without building a factory object.
 */
package com.garvatro.citibike.ui.registration.signup;

import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountFragmentWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignUpActivityModule_ProvideCreateAccountFragmentWrapperFactory implements Factory<CreateAccountFragmentWrapper> {
  private final SignUpActivityModule module;

  public SignUpActivityModule_ProvideCreateAccountFragmentWrapperFactory(SignUpActivityModule module) {
    this.module = module;
  }

  @Override
  public CreateAccountFragmentWrapper get() {
    return provideCreateAccountFragmentWrapper(module);
  }

  public static SignUpActivityModule_ProvideCreateAccountFragmentWrapperFactory create(
      SignUpActivityModule module) {
    return new SignUpActivityModule_ProvideCreateAccountFragmentWrapperFactory(module);
  }

  public static CreateAccountFragmentWrapper provideCreateAccountFragmentWrapper(
      SignUpActivityModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so this
    // method never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideCreateAccountFragmentWrapper());
  }
}
