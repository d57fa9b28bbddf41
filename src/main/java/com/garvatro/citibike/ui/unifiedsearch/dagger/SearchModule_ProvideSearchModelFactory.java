/*
 * Supplies the search screen's SearchMVP.Model by passing a MapDataProvider, a UserController, a
 * FavoritesDataProvider and a SearchController to SearchModule.provideSearchModel. The constructor
 * and create() only record the module and providers. Each get() resolves all four providers in
 * turn and routes the values through the static method, which rejects a null model. The static
 * method also serves callers that already hold the four dependencies.
 */
package com.garvatro.citibike.ui.unifiedsearch.dagger;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.data.FavoritesDataProvider;
import com.garvatro.citibike.data.MapDataProvider;
import com.garvatro.citibike.ui.unifiedsearch.mvp.SearchMVP;
import com.garvatro.citibike.ui.unifiedsearch.search.SearchController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideSearchModelFactory implements Factory<SearchMVP.Model> {
  private final SearchModule module;

  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<FavoritesDataProvider> favoriteDataProvider;

  private final Provider<SearchController> searchControllerProvider;

  public SearchModule_ProvideSearchModelFactory(SearchModule module,
      Provider<MapDataProvider> mapDataProvider, Provider<UserController> userControllerProvider,
      Provider<FavoritesDataProvider> favoriteDataProvider,
      Provider<SearchController> searchControllerProvider) {
    this.module = module;
    this.mapDataProvider = mapDataProvider;
    this.userControllerProvider = userControllerProvider;
    this.favoriteDataProvider = favoriteDataProvider;
    this.searchControllerProvider = searchControllerProvider;
  }

  @Override
  public SearchMVP.Model get() {
    // The four providers are queried left to right: map data, user controller, favorites, search
    // controller. Nothing is reused between calls, so each get() asks the module for a model
    // again.
    return provideSearchModel(module, mapDataProvider.get(), userControllerProvider.get(), favoriteDataProvider.get(), searchControllerProvider.get());
  }

  public static SearchModule_ProvideSearchModelFactory create(SearchModule module,
      Provider<MapDataProvider> mapDataProvider, Provider<UserController> userControllerProvider,
      Provider<FavoritesDataProvider> favoriteDataProvider,
      Provider<SearchController> searchControllerProvider) {
    return new SearchModule_ProvideSearchModelFactory(module, mapDataProvider, userControllerProvider, favoriteDataProvider, searchControllerProvider);
  }

  public static SearchMVP.Model provideSearchModel(SearchModule instance,
      MapDataProvider mapDataProvider, UserController userController,
      FavoritesDataProvider favoritesDataProvider, SearchController searchController) {
    // checkNotNullFromProvides throws when the module returns null, which keeps a null model from
    // reaching the presenter layer.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchModel(mapDataProvider, userController, favoritesDataProvider, searchController));
  }
}
