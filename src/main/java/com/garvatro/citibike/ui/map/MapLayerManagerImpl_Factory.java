/*
 * Supplies MapLayerManagerImpl instances for Dagger. The factory keeps five providers, and get
 * resolves all five and forwards them to newInstance. newInstance then invokes the
 * MapLayerManagerImpl constructor with resources, map controller, map preferences, Firebase
 * interactor and user preferences, in that order.
 */
package com.garvatro.citibike.ui.map;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.prefs.MapPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.main.MapController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapLayerManagerImpl_Factory implements Factory<MapLayerManagerImpl> {
  /**
   * Although it shares the constructor parameter's name, this field is a Provider of ResProvider,
   * so resProvider.get() yields the ResProvider object itself and not a resource.
   */
  private final Provider<ResProvider> resProvider;

  private final Provider<MapController> mapControllerProvider;

  private final Provider<MapPreferences> mapPreferencesProvider;

  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public MapLayerManagerImpl_Factory(
      Provider<ResProvider> resProvider,
      Provider<MapController> mapControllerProvider,
      Provider<MapPreferences> mapPreferencesProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.resProvider = resProvider;
    this.mapControllerProvider = mapControllerProvider;
    this.mapPreferencesProvider = mapPreferencesProvider;
    this.firebaseInteractorProvider = firebaseInteractorProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public MapLayerManagerImpl get() {
    // Each call asks the five providers again in field order. A provider that throws stops the
    // build before the constructor runs.
    return newInstance(
        resProvider.get(),
        mapControllerProvider.get(),
        mapPreferencesProvider.get(),
        firebaseInteractorProvider.get(),
        userPreferencesProvider.get());
  }

  public static MapLayerManagerImpl_Factory create(
      Provider<ResProvider> resProvider,
      Provider<MapController> mapControllerProvider,
      Provider<MapPreferences> mapPreferencesProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new MapLayerManagerImpl_Factory(
        resProvider,
        mapControllerProvider,
        mapPreferencesProvider,
        firebaseInteractorProvider,
        userPreferencesProvider);
  }

  /**
   * Takes already resolved dependencies, so callers outside the provider graph can build the
   * manager. Keep the parameter order matched with the MapLayerManagerImpl constructor whenever
   * either one changes.
   */
  public static MapLayerManagerImpl newInstance(
      ResProvider resProvider,
      MapController mapController,
      MapPreferences mapPreferences,
      FirebaseInteractor firebaseInteractor,
      UserPreferences userPreferences) {
    return new MapLayerManagerImpl(
        resProvider, mapController, mapPreferences, firebaseInteractor, userPreferences);
  }
}
