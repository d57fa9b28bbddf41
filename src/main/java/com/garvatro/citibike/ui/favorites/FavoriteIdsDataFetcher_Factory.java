/*
 * Dagger factory that turns six dependency providers into a FavoriteIdsDataFetcher. get() resolves
 * every provider and passes the values to the constructor through newInstance. create() wraps a
 * set of providers in a factory, and newInstance lets callers build a fetcher from ready values
 * without any providers.
 */
package com.garvatro.citibike.ui.favorites;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.interfaces.TimeProvider;
import com.garvatro.citibike.prefs.DataUpdatesPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FavoriteIdsDataFetcher; every get() builds a new fetcher, so each consumer
 * keeps its own cache timing.
 */
public final class FavoriteIdsDataFetcher_Factory implements Factory<FavoriteIdsDataFetcher> {
  /**
   * Providers rather than values are held, so each dependency is looked up only when get() runs,
   * not when the factory is built.
   */
  private final Provider<TimeProvider> timeProvider;

  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<DataUpdatesPreferences> dataUpdatesPreferencesProvider;

  private final Provider<UserController> userControllerProvider;

  public FavoriteIdsDataFetcher_Factory(Provider<TimeProvider> timeProvider,
      Provider<ApiInteractor> interactorProvider, Provider<Gson> gsonProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<DataUpdatesPreferences> dataUpdatesPreferencesProvider,
      Provider<UserController> userControllerProvider) {
    this.timeProvider = timeProvider;
    this.interactorProvider = interactorProvider;
    this.gsonProvider = gsonProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.dataUpdatesPreferencesProvider = dataUpdatesPreferencesProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public FavoriteIdsDataFetcher get() {
    // The arguments follow the constructor's order: time, interactor, Gson, user preferences,
    // data-update preferences, user controller. Whether a provider hands out a shared or a fresh
    // object depends on its own binding.
    return newInstance(timeProvider.get(), interactorProvider.get(), gsonProvider.get(), userPreferencesProvider.get(), dataUpdatesPreferencesProvider.get(), userControllerProvider.get());
  }

  /**
   * Static creation point used by generated components; it only stores the providers and resolves
   * none of them.
   */
  public static FavoriteIdsDataFetcher_Factory create(Provider<TimeProvider> timeProvider,
      Provider<ApiInteractor> interactorProvider, Provider<Gson> gsonProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<DataUpdatesPreferences> dataUpdatesPreferencesProvider,
      Provider<UserController> userControllerProvider) {
    return new FavoriteIdsDataFetcher_Factory(timeProvider, interactorProvider, gsonProvider, userPreferencesProvider, dataUpdatesPreferencesProvider, userControllerProvider);
  }

  /**
   * Calls the constructor directly, so the caller supplies already-built dependencies and no
   * provider is touched.
   */
  public static FavoriteIdsDataFetcher newInstance(TimeProvider timeProvider,
      ApiInteractor interactor, Gson gson, UserPreferences userPreferences,
      DataUpdatesPreferences dataUpdatesPreferences, UserController userController) {
    return new FavoriteIdsDataFetcher(timeProvider, interactor, gson, userPreferences, dataUpdatesPreferences, userController);
  }
}
