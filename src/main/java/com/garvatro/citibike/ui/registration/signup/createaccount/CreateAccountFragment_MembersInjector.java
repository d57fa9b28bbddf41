/*
 * Fills the four dependency fields of a CreateAccountFragment (wrapper, presenter, resource
 * provider and analytics controller) by assigning to them directly. injectMembers asks each stored
 * Provider for one value and hands it to the matching static setter, in the order wrapper,
 * presenter, resources, analytics. The static setters also work on their own, so a component that
 * already holds the values can skip the Providers, as DaggerCreateAccountFragmentComponent does.
 * The fields are written directly, so they must stay visible in this package.
 */
package com.garvatro.citibike.ui.registration.signup.createaccount;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateAccountFragment_MembersInjector
    implements MembersInjector<CreateAccountFragment> {
  private final Provider<CreateAccountFragmentWrapper> wrapperProvider;

  private final Provider<CreateAccountMVP.Presenter> presenterProvider;

  private final Provider<ResProvider> resProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public CreateAccountFragment_MembersInjector(
      Provider<CreateAccountFragmentWrapper> wrapperProvider,
      Provider<CreateAccountMVP.Presenter> presenterProvider,
      Provider<ResProvider> resProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.wrapperProvider = wrapperProvider;
    this.presenterProvider = presenterProvider;
    this.resProvider = resProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  public static MembersInjector<CreateAccountFragment> create(
      Provider<CreateAccountFragmentWrapper> wrapperProvider,
      Provider<CreateAccountMVP.Presenter> presenterProvider,
      Provider<ResProvider> resProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    // Same as calling the constructor; the providers are only stored here and are not asked for
    // anything until injectMembers runs.
    return new CreateAccountFragment_MembersInjector(
        wrapperProvider, presenterProvider, resProvider, generalAnalyticsControllerProvider);
  }

  @Override
  public void injectMembers(CreateAccountFragment instance) {
    // Each provider is asked once per injectMembers call; whether it hands back a shared or a
    // fresh object depends on the provider itself.
    injectWrapper(instance, wrapperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectResProvider(instance, resProvider.get());
    injectGeneralAnalyticsController(instance, generalAnalyticsControllerProvider.get());
  }

  /**
   * Writes the field with no null check, so a null wrapper passed here is stored as is.
   */
  public static void injectWrapper(
      CreateAccountFragment instance, CreateAccountFragmentWrapper wrapper) {
    instance.wrapper = wrapper;
  }

  public static void injectPresenter(
      CreateAccountFragment instance, CreateAccountMVP.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectResProvider(
      CreateAccountFragment instance, ResProvider resProvider) {
    instance.resProvider = resProvider;
  }

  public static void injectGeneralAnalyticsController(
      CreateAccountFragment instance,
      GeneralAnalyticsController generalAnalyticsController) {
    instance.generalAnalyticsController = generalAnalyticsController;
  }
}
