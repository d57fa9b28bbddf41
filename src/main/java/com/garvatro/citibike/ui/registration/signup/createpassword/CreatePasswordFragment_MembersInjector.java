/*
 * Fills the three injectable fields of a CreatePasswordFragment: the wrapper, the presenter and
 * the resource provider. injectMembers reads one value from each provider and assigns it through
 * the static inject methods. Those methods write the fragment's fields directly, so the fields
 * must be visible from this package. The component also calls the static setters on their own,
 * passing values from the activity component instead of this class's providers.
 */
package com.garvatro.citibike.ui.registration.signup.createpassword;

import com.garvatro.citibike.ui.map.ResProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreatePasswordFragment_MembersInjector implements MembersInjector<CreatePasswordFragment> {
  /**
   * Providers are only stored here; nothing is resolved until injectMembers runs.
   */
  private final Provider<CreatePasswordFragmentWrapper> wrapperProvider;

  private final Provider<CreatePasswordMVP.Presenter> presenterProvider;

  private final Provider<ResProvider> resProvider;

  public CreatePasswordFragment_MembersInjector(Provider<CreatePasswordFragmentWrapper> wrapperProvider,
      Provider<CreatePasswordMVP.Presenter> presenterProvider, Provider<ResProvider> resProvider) {
    this.wrapperProvider = wrapperProvider;
    this.presenterProvider = presenterProvider;
    this.resProvider = resProvider;
  }

  public static MembersInjector<CreatePasswordFragment> create(
      Provider<CreatePasswordFragmentWrapper> wrapperProvider,
      Provider<CreatePasswordMVP.Presenter> presenterProvider, Provider<ResProvider> resProvider) {
    return new CreatePasswordFragment_MembersInjector(wrapperProvider, presenterProvider, resProvider);
  }

  @Override
  public void injectMembers(CreatePasswordFragment instance) {
    // Each call pulls fresh values and overwrites the fields, so injecting the same fragment twice
    // replaces all three references.
    injectWrapper(instance, wrapperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectResProvider(instance, resProvider.get());
  }

  public static void injectWrapper(CreatePasswordFragment instance,
      CreatePasswordFragmentWrapper wrapper) {
    instance.wrapper = wrapper;
  }

  public static void injectPresenter(CreatePasswordFragment instance,
      CreatePasswordMVP.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectResProvider(CreatePasswordFragment instance, ResProvider resProvider) {
    instance.resProvider = resProvider;
  }
}
