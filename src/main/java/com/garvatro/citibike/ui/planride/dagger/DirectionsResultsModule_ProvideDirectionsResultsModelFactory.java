/*
 * Supplies the directions-results model by pulling a favorites model and a search controller from
 * two providers and handing them to the module's provide method, rejecting a null result. The
 * instance get path and the static helper share that last step.
 */
package com.garvatro.citibike.ui.planride.dagger;

import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentMVP;
import com.garvatro.citibike.ui.planride.mvp.DirectionsResultsMVP;
import com.garvatro.citibike.ui.unifiedsearch.search.SearchController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DirectionsResultsModule_ProvideDirectionsResultsModelFactory implements Factory<DirectionsResultsMVP.Model> {
  private final DirectionsResultsModule module;

  private final Provider<FavoritesFragmentMVP.Model> favoritesModelProvider;

  private final Provider<SearchController> searchControllerProvider;

  public DirectionsResultsModule_ProvideDirectionsResultsModelFactory(DirectionsResultsModule module,
      Provider<FavoritesFragmentMVP.Model> favoritesModelProvider,
      Provider<SearchController> searchControllerProvider) {
    this.module = module;
    this.favoritesModelProvider = favoritesModelProvider;
    this.searchControllerProvider = searchControllerProvider;
  }

  /**
   * Calls both providers on every get and then calls the module again, so without outside caching
   * each get repeats the whole lookup. The component wraps this factory in DoubleCheck, so there
   * this happens once.
   */
  @Override
  public DirectionsResultsMVP.Model get() {
    return provideDirectionsResultsModel(module, favoritesModelProvider.get(), searchControllerProvider.get());
  }

  /**
   * Only stores its arguments; no provider is called until get.
   */
  public static DirectionsResultsModule_ProvideDirectionsResultsModelFactory create(
      DirectionsResultsModule module, Provider<FavoritesFragmentMVP.Model> favoritesModelProvider,
      Provider<SearchController> searchControllerProvider) {
    return new DirectionsResultsModule_ProvideDirectionsResultsModelFactory(module, favoritesModelProvider, searchControllerProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, so callers never receive a null
   * model.
   */
  public static DirectionsResultsMVP.Model provideDirectionsResultsModel(
      DirectionsResultsModule instance, FavoritesFragmentMVP.Model favoritesModel,
      SearchController searchController) {
    return Preconditions.checkNotNullFromProvides(instance.provideDirectionsResultsModel(favoritesModel, searchController));
  }
}
