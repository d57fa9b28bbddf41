/*
 * Assembles the DataManager from an AppModule plus providers for MapDataFetcher,
 * FavoriteIdsDataFetcher, RideDataProvider and UserPreferences. The providers are stored
 * unresolved. get resolves all four and passes them to the static provide method, which calls the
 * module and rejects a null result.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.data.DataManager;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.favorites.FavoriteIdsDataFetcher;
import com.garvatro.citibike.ui.main.RideDataProvider;
import com.garvatro.citibike.ui.map.MapDataFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDataManager$polaris_mexProdReleaseFactory implements Factory<DataManager> {
  private final AppModule module;

  /**
   * This and the three provider fields below are only read in get.
   */
  private final Provider<MapDataFetcher> mapDataFetcherProvider;

  private final Provider<FavoriteIdsDataFetcher> favoriteIdsDataFetcherProvider;

  private final Provider<RideDataProvider> rideDataProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Taking providers instead of values means building this factory does not create any fetcher or
   * preferences object.
   */
  public AppModule_ProvideDataManager$polaris_mexProdReleaseFactory(AppModule module,
      Provider<MapDataFetcher> mapDataFetcherProvider,
      Provider<FavoriteIdsDataFetcher> favoriteIdsDataFetcherProvider,
      Provider<RideDataProvider> rideDataProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.mapDataFetcherProvider = mapDataFetcherProvider;
    this.favoriteIdsDataFetcherProvider = favoriteIdsDataFetcherProvider;
    this.rideDataProvider = rideDataProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public DataManager get() {
    // Each call resolves map fetcher, favourite ids fetcher, ride data and preferences in that
    // order. A provider that builds fresh objects therefore yields a DataManager with fresh
    // dependencies each time.
    return provideDataManager$polaris_mexProdRelease(module, mapDataFetcherProvider.get(), favoriteIdsDataFetcherProvider.get(), rideDataProvider.get(), userPreferencesProvider.get());
  }

  /**
   * Same arguments and order as the constructor; it only stores the providers.
   */
  public static AppModule_ProvideDataManager$polaris_mexProdReleaseFactory create(AppModule module,
      Provider<MapDataFetcher> mapDataFetcherProvider,
      Provider<FavoriteIdsDataFetcher> favoriteIdsDataFetcherProvider,
      Provider<RideDataProvider> rideDataProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new AppModule_ProvideDataManager$polaris_mexProdReleaseFactory(module, mapDataFetcherProvider, favoriteIdsDataFetcherProvider, rideDataProvider, userPreferencesProvider);
  }

  /**
   * For callers with the dependencies already resolved. The order must match the module method,
   * and a null DataManager from it throws NullPointerException.
   */
  public static DataManager provideDataManager$polaris_mexProdRelease(AppModule instance,
      MapDataFetcher mapDataFetcher, FavoriteIdsDataFetcher favoriteIdsDataFetcher,
      RideDataProvider rideDataProvider, UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataManager$polaris_mexProdRelease(mapDataFetcher, favoriteIdsDataFetcher, rideDataProvider, userPreferences));
  }
}
