/*
 * Builds DirectionsMapPreviewPresenter instances for Dagger from four injected dependencies. The
 * factory holds one Provider per constructor argument. get() resolves each provider and passes the
 * results to newInstance, which calls the constructor, so every get() call yields a new presenter.
 */
package com.garvatro.citibike.ui.planride.mvp;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.data.MapDataProvider;
import com.garvatro.citibike.prefs.MapPreferences;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DirectionsMapPreviewPresenter_Factory implements Factory<DirectionsMapPreviewPresenter> {
  private final Provider<ResProvider> resProvider;

  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<MapPreferences> mapPreferencesProvider;

  private final Provider<UserController> userControllerProvider;

  /**
   * Providers are stored without being resolved, so no dependency is fetched until get() runs.
   */
  public DirectionsMapPreviewPresenter_Factory(Provider<ResProvider> resProvider,
      Provider<MapDataProvider> mapDataProvider, Provider<MapPreferences> mapPreferencesProvider,
      Provider<UserController> userControllerProvider) {
    this.resProvider = resProvider;
    this.mapDataProvider = mapDataProvider;
    this.mapPreferencesProvider = mapPreferencesProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public DirectionsMapPreviewPresenter get() {
    // Argument order must match the presenter constructor: resources, map data, map preferences,
    // user controller.
    return newInstance(
        resProvider.get(),
        mapDataProvider.get(),
        mapPreferencesProvider.get(),
        userControllerProvider.get());
  }

  /**
   * Static entry point that wraps the four providers; it does the same as the constructor.
   */
  public static DirectionsMapPreviewPresenter_Factory create(
      Provider<ResProvider> resProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<MapPreferences> mapPreferencesProvider,
      Provider<UserController> userControllerProvider) {
    return new DirectionsMapPreviewPresenter_Factory(
        resProvider, mapDataProvider, mapPreferencesProvider, userControllerProvider);
  }

  /**
   * Builds the presenter straight from resolved values, so callers that already have the
   * dependencies can skip the providers.
   */
  public static DirectionsMapPreviewPresenter newInstance(
      ResProvider resProvider,
      MapDataProvider mapDataProvider,
      MapPreferences mapPreferences,
      UserController userController) {
    return new DirectionsMapPreviewPresenter(
        resProvider, mapDataProvider, mapPreferences, userController);
  }
}
