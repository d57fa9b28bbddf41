/*
 * Sets the wrapper and presenter fields of a CreateAddressFragment. injectMembers takes one value
 * from each stored Provider and writes the wrapper first, then the presenter. The static setters
 * can be called alone with values already in hand, which is how
 * DaggerCreateAddressFragmentComponent uses them.
 */
package com.garvatro.citibike.ui.registration.signup.createaddress;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateAddressFragment_MembersInjector
    implements MembersInjector<CreateAddressFragment> {
  private final Provider<CreateAddressFragmentWrapper> wrapperProvider;

  private final Provider<CreateAddressMVP.Presenter> presenterProvider;

  public CreateAddressFragment_MembersInjector(
      Provider<CreateAddressFragmentWrapper> wrapperProvider,
      Provider<CreateAddressMVP.Presenter> presenterProvider) {
    this.wrapperProvider = wrapperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateAddressFragment> create(
      Provider<CreateAddressFragmentWrapper> wrapperProvider,
      Provider<CreateAddressMVP.Presenter> presenterProvider) {
    return new CreateAddressFragment_MembersInjector(wrapperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CreateAddressFragment instance) {
    // Each provider is resolved once per call; if the presenter provider throws, the wrapper field
    // has already been written.
    injectWrapper(instance, wrapperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Plain field writes with no null check; null arguments are stored as given.
   */
  public static void injectWrapper(
      CreateAddressFragment instance, CreateAddressFragmentWrapper wrapper) {
    instance.wrapper = wrapper;
  }

  public static void injectPresenter(
      CreateAddressFragment instance, CreateAddressMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
