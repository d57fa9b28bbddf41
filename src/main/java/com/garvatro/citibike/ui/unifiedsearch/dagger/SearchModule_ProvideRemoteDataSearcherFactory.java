/*
 * Supplies a RemoteDataSearcher from a LocationController and a ResProvider through
 * SearchModule.provideRemoteDataSearcher. Construction only stores the module and two providers.
 * Each get() fetches one value from each provider and passes them to the static method, which
 * calls the module and rejects a null result. That static method can be used directly when the
 * inputs are already resolved.
 */
package com.garvatro.citibike.ui.unifiedsearch.dagger;

import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.unifiedsearch.search.RemoteDataSearcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideRemoteDataSearcherFactory implements Factory<RemoteDataSearcher> {
  private final SearchModule module;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<ResProvider> resProvider;

  public SearchModule_ProvideRemoteDataSearcherFactory(SearchModule module,
      Provider<LocationController> locationControllerProvider, Provider<ResProvider> resProvider) {
    this.module = module;
    this.locationControllerProvider = locationControllerProvider;
    this.resProvider = resProvider;
  }

  @Override
  public RemoteDataSearcher get() {
    // Arguments are evaluated left to right, so the location controller is fetched before the
    // resource provider. If the first provider throws, the second is never asked.
    return provideRemoteDataSearcher(module, locationControllerProvider.get(), resProvider.get());
  }

  public static SearchModule_ProvideRemoteDataSearcherFactory create(SearchModule module,
      Provider<LocationController> locationControllerProvider, Provider<ResProvider> resProvider) {
    return new SearchModule_ProvideRemoteDataSearcherFactory(module, locationControllerProvider, resProvider);
  }

  public static RemoteDataSearcher provideRemoteDataSearcher(SearchModule instance,
      LocationController locationController, ResProvider resProvider) {
    // A null from the module method becomes an exception here, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteDataSearcher(locationController, resProvider));
  }
}
