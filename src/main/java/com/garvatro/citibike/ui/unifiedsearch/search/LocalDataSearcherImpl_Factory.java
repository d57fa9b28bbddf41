/*
 * Builds LocalDataSearcherImpl objects for Dagger: the factory holds a MapDataProvider provider
 * and a UserController provider, and each get() pulls one value from each and passes both, in that
 * order, to the constructor through newInstance.
 */
package com.garvatro.citibike.ui.unifiedsearch.search;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.data.MapDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDataSearcherImpl_Factory implements Factory<LocalDataSearcherImpl> {
  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<UserController> userControllerProvider;

  public LocalDataSearcherImpl_Factory(Provider<MapDataProvider> mapDataProvider,
      Provider<UserController> userControllerProvider) {
    this.mapDataProvider = mapDataProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public LocalDataSearcherImpl get() {
    // Both providers are asked again on every call and a new searcher is constructed each time, so
    // whether the two dependencies are shared depends only on how the providers themselves are
    // scoped.
    return newInstance(mapDataProvider.get(), userControllerProvider.get());
  }

  public static LocalDataSearcherImpl_Factory create(Provider<MapDataProvider> mapDataProvider,
      Provider<UserController> userControllerProvider) {
    return new LocalDataSearcherImpl_Factory(mapDataProvider, userControllerProvider);
  }

  public static LocalDataSearcherImpl newInstance(MapDataProvider mapDataProvider,
      UserController userController) {
    return new LocalDataSearcherImpl(mapDataProvider, userController);
  }
}
