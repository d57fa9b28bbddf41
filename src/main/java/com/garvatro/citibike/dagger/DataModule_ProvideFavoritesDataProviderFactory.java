/*
 * Adapts DataModule's favorites provider method to Dagger's Factory interface: it holds the module
 * and five providers, and each get() resolves all five dependencies and passes them to the module
 * method. The static create() builds a factory from providers, while the static
 * provideFavoritesDataProvider() lets callers that already hold the values call the module
 * directly with the same null check.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.data.FavoritesDataProvider;
import com.garvatro.citibike.data.MapDataProvider;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.ui.favorites.FavoriteIdsDataFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideFavoritesDataProviderFactory implements Factory<FavoritesDataProvider> {
  /**
   * The module instance whose method does the actual construction; this class adds only dependency
   * lookup and the null check.
   */
  private final DataModule module;

  private final Provider<FavoriteIdsDataFetcher> favoriteIdsDataFetcherProvider;

  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<UserController> userControllerProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public DataModule_ProvideFavoritesDataProviderFactory(DataModule module,
      Provider<FavoriteIdsDataFetcher> favoriteIdsDataFetcherProvider,
      Provider<MapDataProvider> mapDataProvider, Provider<ApiInteractor> interactorProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<UserController> userControllerProvider) {
    this.module = module;
    this.favoriteIdsDataFetcherProvider = favoriteIdsDataFetcherProvider;
    this.mapDataProvider = mapDataProvider;
    this.interactorProvider = interactorProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public FavoritesDataProvider get() {
    // Every call pulls a value from each provider in argument order, fetcher first and user
    // controller last, so if one provider throws, the later ones are not called. Whether the
    // values are shared instances depends on the providers passed in.
    return provideFavoritesDataProvider(module, favoriteIdsDataFetcherProvider.get(), mapDataProvider.get(), interactorProvider.get(), generalAnalyticsControllerProvider.get(), userControllerProvider.get());
  }

  public static DataModule_ProvideFavoritesDataProviderFactory create(DataModule module,
      Provider<FavoriteIdsDataFetcher> favoriteIdsDataFetcherProvider,
      Provider<MapDataProvider> mapDataProvider, Provider<ApiInteractor> interactorProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<UserController> userControllerProvider) {
    return new DataModule_ProvideFavoritesDataProviderFactory(module, favoriteIdsDataFetcherProvider, mapDataProvider, interactorProvider, generalAnalyticsControllerProvider, userControllerProvider);
  }

  /** Proxies {@link DataModule#provideFavoritesDataProvider(FavoriteIdsDataFetcher, MapDataProvider, ApiInteractor, GeneralAnalyticsController, UserController)}. */
  public static FavoritesDataProvider provideFavoritesDataProvider(DataModule instance,
      FavoriteIdsDataFetcher favoriteIdsDataFetcher, MapDataProvider mapDataProvider,
      ApiInteractor interactor, GeneralAnalyticsController generalAnalyticsController,
      UserController userController) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException, so
    // get() never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideFavoritesDataProvider(favoriteIdsDataFetcher, mapDataProvider, interactor, generalAnalyticsController, userController));
  }
}
