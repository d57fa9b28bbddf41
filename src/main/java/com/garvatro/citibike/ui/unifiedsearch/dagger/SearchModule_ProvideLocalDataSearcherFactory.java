/*
 * Supplies a LocalDataSearcher by passing a MapDataProvider and a UserController to
 * SearchModule.provideLocalDataSearcher. The constructor and create() only store the module and
 * the two providers. Each get() pulls a fresh value from both providers and routes them through
 * the static method, which rejects a null result. The static method can also be called on its own
 * when the arguments are already at hand.
 */
package com.garvatro.citibike.ui.unifiedsearch.dagger;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.data.MapDataProvider;
import com.garvatro.citibike.ui.unifiedsearch.search.LocalDataSearcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideLocalDataSearcherFactory implements Factory<LocalDataSearcher> {
  private final SearchModule module;

  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<UserController> userControllerProvider;

  public SearchModule_ProvideLocalDataSearcherFactory(SearchModule module,
      Provider<MapDataProvider> mapDataProvider, Provider<UserController> userControllerProvider) {
    this.module = module;
    this.mapDataProvider = mapDataProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public LocalDataSearcher get() {
    // Nothing is cached: every call asks the map data provider first, then the user controller
    // provider, and then calls the module again.
    return provideLocalDataSearcher(module, mapDataProvider.get(), userControllerProvider.get());
  }

  public static SearchModule_ProvideLocalDataSearcherFactory create(SearchModule module,
      Provider<MapDataProvider> mapDataProvider, Provider<UserController> userControllerProvider) {
    return new SearchModule_ProvideLocalDataSearcherFactory(module, mapDataProvider, userControllerProvider);
  }

  public static LocalDataSearcher provideLocalDataSearcher(SearchModule instance,
      MapDataProvider mapDataProvider, UserController userController) {
    // If the module method returns null, checkNotNullFromProvides throws instead of letting a null
    // searcher reach callers.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalDataSearcher(mapDataProvider, userController));
  }
}
