/*
 * Supplies a CreateAddressFragmentWrapper from a SignUpActivityModule. get() delegates to the
 * static method, which the component also calls directly. create() builds an instance that holds
 * the module, so it can be passed around as a Provider.
 */
package com.garvatro.citibike.ui.registration.signup;

import com.garvatro.citibike.ui.registration.signup.createaddress.CreateAddressFragmentWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignUpActivityModule_ProvideCreateAddressFragmentWrapperFactory implements Factory<CreateAddressFragmentWrapper> {
  private final SignUpActivityModule module;

  public SignUpActivityModule_ProvideCreateAddressFragmentWrapperFactory(SignUpActivityModule module) {
    this.module = module;
  }

  @Override
  public CreateAddressFragmentWrapper get() {
    return provideCreateAddressFragmentWrapper(module);
  }

  public static SignUpActivityModule_ProvideCreateAddressFragmentWrapperFactory create(
      SignUpActivityModule module) {
    return new SignUpActivityModule_ProvideCreateAddressFragmentWrapperFactory(module);
  }

  public static CreateAddressFragmentWrapper provideCreateAddressFragmentWrapper(
      SignUpActivityModule instance) {
    // Throws NullPointerException if the module's method returns null; otherwise it hands back
    // whatever the module made.
    return Preconditions.checkNotNullFromProvides(instance.provideCreateAddressFragmentWrapper());
  }
}
