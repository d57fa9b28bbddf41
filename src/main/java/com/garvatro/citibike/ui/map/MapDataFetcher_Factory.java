/*
 * Builds MapDataFetcher objects for Dagger from six injected providers. create and the constructor
 * only store the providers. get resolves each provider and hands the six values to newInstance,
 * which calls the MapDataFetcher constructor directly. The providers are never replaced, so every
 * get call draws from the same sources; whether the dependencies come back shared or fresh depends
 * on how each provider is bound.
 */
package com.garvatro.citibike.ui.map;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.interfaces.TimeProvider;
import com.garvatro.citibike.prefs.DataUpdatesPreferences;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapDataFetcher_Factory implements Factory<MapDataFetcher> {
  /**
   * Providers are held instead of resolved values, so each get call asks them again rather than
   * reusing what an earlier call received.
   */
  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<DataUpdatesPreferences> dataUpdatesPreferencesProvider;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<UserController> userControllerProvider;

  public MapDataFetcher_Factory(
      Provider<ApiInteractor> interactorProvider,
      Provider<Gson> gsonProvider,
      Provider<TimeProvider> timeProvider,
      Provider<DataUpdatesPreferences> dataUpdatesPreferencesProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<UserController> userControllerProvider) {
    this.interactorProvider = interactorProvider;
    this.gsonProvider = gsonProvider;
    this.timeProvider = timeProvider;
    this.dataUpdatesPreferencesProvider = dataUpdatesPreferencesProvider;
    this.locationControllerProvider = locationControllerProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public MapDataFetcher get() {
    // Resolves the providers in the order the constructor takes them: interactor, gson, time,
    // preferences, location, user. Each call makes six provider lookups, and an exception from any
    // provider stops the build before MapDataFetcher is created.
    return newInstance(
        interactorProvider.get(),
        gsonProvider.get(),
        timeProvider.get(),
        dataUpdatesPreferencesProvider.get(),
        locationControllerProvider.get(),
        userControllerProvider.get());
  }

  public static MapDataFetcher_Factory create(
      Provider<ApiInteractor> interactorProvider,
      Provider<Gson> gsonProvider,
      Provider<TimeProvider> timeProvider,
      Provider<DataUpdatesPreferences> dataUpdatesPreferencesProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<UserController> userControllerProvider) {
    return new MapDataFetcher_Factory(
        interactorProvider,
        gsonProvider,
        timeProvider,
        dataUpdatesPreferencesProvider,
        locationControllerProvider,
        userControllerProvider);
  }

  /**
   * Static entry that skips the providers, for callers that already hold the dependencies. The
   * argument order must stay matched to the MapDataFetcher constructor, because the parameters are
   * positional.
   */
  public static MapDataFetcher newInstance(
      ApiInteractor interactor,
      Gson gson,
      TimeProvider timeProvider,
      DataUpdatesPreferences dataUpdatesPreferences,
      LocationController locationController,
      UserController userController) {
    return new MapDataFetcher(
        interactor,
        gson,
        timeProvider,
        dataUpdatesPreferences,
        locationController,
        userController);
  }
}
