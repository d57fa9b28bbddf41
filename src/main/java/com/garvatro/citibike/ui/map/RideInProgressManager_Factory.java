/*
 * Produces RideInProgressManager objects for Dagger from four providers: map controller, map data,
 * map preferences and user controller. create and the constructor only store the providers. get
 * resolves them and calls newInstance, which passes the values straight into the
 * RideInProgressManager constructor.
 */
package com.garvatro.citibike.ui.map;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.data.MapDataProvider;
import com.garvatro.citibike.prefs.MapPreferences;
import com.garvatro.citibike.ui.main.MapController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RideInProgressManager_Factory implements Factory<RideInProgressManager> {
  private final Provider<MapController> mapControllerProvider;

  /**
   * Unlike the other fields, this one has no Provider suffix, yet it is still a Provider of
   * MapDataProvider, and its get returns the data provider.
   */
  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<MapPreferences> mapPreferencesProvider;

  private final Provider<UserController> userControllerProvider;

  public RideInProgressManager_Factory(
      Provider<MapController> mapControllerProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<MapPreferences> mapPreferencesProvider,
      Provider<UserController> userControllerProvider) {
    this.mapControllerProvider = mapControllerProvider;
    this.mapDataProvider = mapDataProvider;
    this.mapPreferencesProvider = mapPreferencesProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public RideInProgressManager get() {
    // Resolution happens on every get call, in the constructor's parameter order. A provider that
    // throws prevents the manager from being created.
    return newInstance(
        mapControllerProvider.get(),
        mapDataProvider.get(),
        mapPreferencesProvider.get(),
        userControllerProvider.get());
  }

  public static RideInProgressManager_Factory create(
      Provider<MapController> mapControllerProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<MapPreferences> mapPreferencesProvider,
      Provider<UserController> userControllerProvider) {
    return new RideInProgressManager_Factory(
        mapControllerProvider,
        mapDataProvider,
        mapPreferencesProvider,
        userControllerProvider);
  }

  /**
   * Skips the providers for callers that already hold the four dependencies. Keep the argument
   * order in step with the RideInProgressManager constructor.
   */
  public static RideInProgressManager newInstance(
      MapController mapController,
      MapDataProvider mapDataProvider,
      MapPreferences mapPreferences,
      UserController userController) {
    return new RideInProgressManager(
        mapController, mapDataProvider, mapPreferences, userController);
  }
}
