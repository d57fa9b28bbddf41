/*
 * Builds the group ride presenter from a GroupRideMVP.Model plus location, user, analytics and
 * config collaborators. get() resolves the five providers in that order and passes the values to
 * ControllerModule.provideGroupRideController. Although the method names say Controller, the value
 * produced is a GroupRideMVP.Presenter, and it passes a non-null check before it is returned. No
 * state is kept between calls, so each get() resolves every provider again and calls the module
 * again.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.ui.groupride.GroupRideMVP;
import com.garvatro.citibike.ui.map.LocationController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideGroupRideControllerFactory implements Factory<GroupRideMVP.Presenter> {
  private final ControllerModule module;

  /**
   * The model arrives through its own provider, so the presenter's data source is chosen by
   * whatever binds GroupRideMVP.Model, not by this factory.
   */
  private final Provider<GroupRideMVP.Model> modelProvider;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<ConfigDataProvider> configDataProvider;

  public ControllerModule_ProvideGroupRideControllerFactory(ControllerModule module,
      Provider<GroupRideMVP.Model> modelProvider, Provider<LocationController> locationControllerProvider,
      Provider<UserController> userControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<ConfigDataProvider> configDataProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.locationControllerProvider = locationControllerProvider;
    this.userControllerProvider = userControllerProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
    this.configDataProvider = configDataProvider;
  }

  @Override
  public GroupRideMVP.Presenter get() {
    // Left-to-right evaluation asks for the model first and the config data last; a provider that
    // throws stops the rest and the module call.
    return provideGroupRideController(module, modelProvider.get(), locationControllerProvider.get(), userControllerProvider.get(), generalAnalyticsControllerProvider.get(), configDataProvider.get());
  }

  public static ControllerModule_ProvideGroupRideControllerFactory create(ControllerModule module,
      Provider<GroupRideMVP.Model> modelProvider, Provider<LocationController> locationControllerProvider,
      Provider<UserController> userControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<ConfigDataProvider> configDataProvider) {
    return new ControllerModule_ProvideGroupRideControllerFactory(module, modelProvider, locationControllerProvider, userControllerProvider, generalAnalyticsControllerProvider, configDataProvider);
  }

  /**
   * Static path for already resolved values; a null presenter from the module method raises
   * NullPointerException here.
   */
  public static GroupRideMVP.Presenter provideGroupRideController(ControllerModule instance, GroupRideMVP.Model model,
      LocationController locationController, UserController userController,
      GeneralAnalyticsController generalAnalyticsController,
      ConfigDataProvider configDataProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideGroupRideController(model, locationController, userController, generalAnalyticsController, configDataProvider));
  }
}
