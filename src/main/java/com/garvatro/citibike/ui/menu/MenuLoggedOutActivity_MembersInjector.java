/*
 * Sets MenuLoggedOutActivity's two injected fields from Dagger providers. On every call,
 * injectMembers asks each provider for a value, first the analytics controller and then the
 * resource provider, and passes each value to a static setter. The setters are public and static,
 * so other code can set one field at a time. create only wraps the constructor.
 */
package com.garvatro.citibike.ui.menu;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for MenuLoggedOutActivity; resProvider must be set before onCreate reads it.
 */
public final class MenuLoggedOutActivity_MembersInjector implements MembersInjector<MenuLoggedOutActivity> {
  /**
   * Held as providers rather than values, so each injectMembers call gets whatever instance the
   * provider returns at that moment.
   */
  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<ResProvider> resProviderProvider;

  public MenuLoggedOutActivity_MembersInjector(Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider, Provider<ResProvider> resProviderProvider) {
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
    this.resProviderProvider = resProviderProvider;
  }

  public static MembersInjector<MenuLoggedOutActivity> create(Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider, Provider<ResProvider> resProviderProvider) {
    return new MenuLoggedOutActivity_MembersInjector(generalAnalyticsControllerProvider, resProviderProvider);
  }

  @Override
  public void injectMembers(MenuLoggedOutActivity instance) {
    // The analytics controller is injected before resProvider; if its provider throws, resProvider
    // is left unset.
    injectGeneralAnalyticsController(instance, generalAnalyticsControllerProvider.get());
    injectResProvider(instance, resProviderProvider.get());
  }

  /**
   * Writes straight into the field, which must stay non-private for this to compile.
   */
  public static void injectGeneralAnalyticsController(MenuLoggedOutActivity instance, GeneralAnalyticsController generalAnalyticsController) {
    instance.generalAnalyticsController = generalAnalyticsController;
  }

  public static void injectResProvider(MenuLoggedOutActivity instance, ResProvider resProvider) {
    instance.resProvider = resProvider;
  }
}
