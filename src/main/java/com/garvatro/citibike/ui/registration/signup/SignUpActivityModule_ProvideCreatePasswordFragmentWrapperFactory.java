/*
 * Supplies a CreatePasswordFragmentWrapper from a SignUpActivityModule. The instance form wraps
 * one module for use as a Provider, and get() forwards to the static method that the component
 * calls without a factory object.
 */
package com.garvatro.citibike.ui.registration.signup;

import com.garvatro.citibike.ui.registration.signup.createpassword.CreatePasswordFragmentWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignUpActivityModule_ProvideCreatePasswordFragmentWrapperFactory implements Factory<CreatePasswordFragmentWrapper> {
  private final SignUpActivityModule module;

  public SignUpActivityModule_ProvideCreatePasswordFragmentWrapperFactory(SignUpActivityModule module) {
    this.module = module;
  }

  @Override
  public CreatePasswordFragmentWrapper get() {
    return provideCreatePasswordFragmentWrapper(module);
  }

  public static SignUpActivityModule_ProvideCreatePasswordFragmentWrapperFactory create(
      SignUpActivityModule module) {
    return new SignUpActivityModule_ProvideCreatePasswordFragmentWrapperFactory(module);
  }

  public static CreatePasswordFragmentWrapper provideCreatePasswordFragmentWrapper(
      SignUpActivityModule instance) {
    // A null from the module becomes a NullPointerException here, so callers can rely on a
    // non-null wrapper.
    return Preconditions.checkNotNullFromProvides(instance.provideCreatePasswordFragmentWrapper());
  }
}
