/*
 * Supplies a SearchController built from a local searcher, a remote searcher, a ResProvider and a
 * LocationController through SearchModule.provideSearchController. The constructor and create()
 * store the module and four providers without calling them. Each get() resolves all four providers
 * at that moment and hands the values to the static method. The static method calls the module and
 * turns a null result into an exception. Because the searchers arrive through providers, whether
 * they are new or shared depends entirely on what was passed in.
 */
package com.garvatro.citibike.ui.unifiedsearch.dagger;

import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.unifiedsearch.search.LocalDataSearcher;
import com.garvatro.citibike.ui.unifiedsearch.search.RemoteDataSearcher;
import com.garvatro.citibike.ui.unifiedsearch.search.SearchController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideSearchControllerFactory implements Factory<SearchController> {
  private final SearchModule module;

  private final Provider<LocalDataSearcher> localDataSearcherProvider;

  private final Provider<RemoteDataSearcher> remoteDataSearcherProvider;

  private final Provider<ResProvider> resProvider;

  private final Provider<LocationController> locationControllerProvider;

  public SearchModule_ProvideSearchControllerFactory(SearchModule module,
      Provider<LocalDataSearcher> localDataSearcherProvider,
      Provider<RemoteDataSearcher> remoteDataSearcherProvider, Provider<ResProvider> resProvider,
      Provider<LocationController> locationControllerProvider) {
    this.module = module;
    this.localDataSearcherProvider = localDataSearcherProvider;
    this.remoteDataSearcherProvider = remoteDataSearcherProvider;
    this.resProvider = resProvider;
    this.locationControllerProvider = locationControllerProvider;
  }

  @Override
  public SearchController get() {
    // The providers are called in argument order: local searcher, remote searcher, resources, then
    // location. An exception from an earlier provider stops the later ones from being asked, and a
    // new controller is requested from the module on every call.
    return provideSearchController(module, localDataSearcherProvider.get(), remoteDataSearcherProvider.get(), resProvider.get(), locationControllerProvider.get());
  }

  public static SearchModule_ProvideSearchControllerFactory create(SearchModule module,
      Provider<LocalDataSearcher> localDataSearcherProvider,
      Provider<RemoteDataSearcher> remoteDataSearcherProvider, Provider<ResProvider> resProvider,
      Provider<LocationController> locationControllerProvider) {
    return new SearchModule_ProvideSearchControllerFactory(module, localDataSearcherProvider, remoteDataSearcherProvider, resProvider, locationControllerProvider);
  }

  public static SearchController provideSearchController(SearchModule instance,
      LocalDataSearcher localDataSearcher, RemoteDataSearcher remoteDataSearcher,
      ResProvider resProvider, LocationController locationController) {
    // A null return from the module throws here, so callers of get() or of this method either
    // receive a controller or an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchController(localDataSearcher, remoteDataSearcher, resProvider, locationController));
  }
}
