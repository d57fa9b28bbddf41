/*
 * Supplies a RideInProgressManager assembled by the AppModule from a MapController,
 * MapDataProvider, MapPreferences and UserController. The four Providers are held unresolved until
 * get runs. Then each is asked once, in constructor order, and the instances go to the static
 * helper. The helper calls provideRideInProgressManager and throws if the module returns null.
 * Without any caching here, repeated get calls each run the module method.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.data.MapDataProvider;
import com.garvatro.citibike.prefs.MapPreferences;
import com.garvatro.citibike.ui.main.MapController;
import com.garvatro.citibike.ui.map.RideInProgressManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRideInProgressManagerFactory
    implements Factory<RideInProgressManager> {
  private final AppModule module;

  private final Provider<MapController> mapControllerProvider;

  /**
   * This field is a Provider of a MapDataProvider; calling get on it yields the MapDataProvider
   * passed to the module.
   */
  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<MapPreferences> mapPreferencesProvider;

  private final Provider<UserController> userControllerProvider;

  /**
   * Only assigns fields; the map controller, map data, preferences and user controller are not
   * touched until get.
   */
  public AppModule_ProvideRideInProgressManagerFactory(
      AppModule module,
      Provider<MapController> mapControllerProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<MapPreferences> mapPreferencesProvider,
      Provider<UserController> userControllerProvider) {
    this.module = module;
    this.mapControllerProvider = mapControllerProvider;
    this.mapDataProvider = mapDataProvider;
    this.mapPreferencesProvider = mapPreferencesProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public RideInProgressManager get() {
    // Resolution order is MapController, MapDataProvider, MapPreferences, UserController; a
    // failure in one stops the later ones and the module call.
    return provideRideInProgressManager(
        module,
        mapControllerProvider.get(),
        mapDataProvider.get(),
        mapPreferencesProvider.get(),
        userControllerProvider.get());
  }

  /**
   * Same as the constructor; the Providers must be given in the same order as the fields.
   */
  public static AppModule_ProvideRideInProgressManagerFactory create(
      AppModule module,
      Provider<MapController> mapControllerProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<MapPreferences> mapPreferencesProvider,
      Provider<UserController> userControllerProvider) {
    return new AppModule_ProvideRideInProgressManagerFactory(
        module,
        mapControllerProvider,
        mapDataProvider,
        mapPreferencesProvider,
        userControllerProvider);
  }

  /**
   * For callers holding concrete instances; a null returned by the module becomes a
   * NullPointerException here.
   */
  public static RideInProgressManager provideRideInProgressManager(
      AppModule instance,
      MapController mapController,
      MapDataProvider mapDataProvider,
      MapPreferences mapPreferences,
      UserController userController) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRideInProgressManager(
            mapController, mapDataProvider, mapPreferences, userController));
  }
}
