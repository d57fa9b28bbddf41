/*
 * Lets Dagger obtain a MapDataProvider by fetching a MapDataFetcher from its provider and passing
 * it to DataModule's station data method.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.data.MapDataProvider;
import com.garvatro.citibike.ui.map.MapDataFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideStationDataProviderFactory implements Factory<MapDataProvider> {
  private final DataModule module;

  private final Provider<MapDataFetcher> mapDataFetcherProvider;

  public DataModule_ProvideStationDataProviderFactory(DataModule module,
      Provider<MapDataFetcher> mapDataFetcherProvider) {
    this.module = module;
    this.mapDataFetcherProvider = mapDataFetcherProvider;
  }

  @Override
  public MapDataProvider get() {
    // The fetcher is resolved on every get(), not when the factory is created, so its provider is
    // only called when a MapDataProvider is requested.
    return provideStationDataProvider(module, mapDataFetcherProvider.get());
  }

  public static DataModule_ProvideStationDataProviderFactory create(DataModule module,
      Provider<MapDataFetcher> mapDataFetcherProvider) {
    return new DataModule_ProvideStationDataProviderFactory(module, mapDataFetcherProvider);
  }

  /** Proxies {@link DataModule#provideStationDataProvider(MapDataFetcher)}. */
  public static MapDataProvider provideStationDataProvider(DataModule instance,
      MapDataFetcher mapDataFetcher) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideStationDataProvider(mapDataFetcher));
  }
}
