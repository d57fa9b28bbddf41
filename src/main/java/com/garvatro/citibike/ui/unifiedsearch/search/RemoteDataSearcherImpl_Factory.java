/*
 * Builds RemoteDataSearcherImpl objects for Dagger from a LocationController provider and a
 * ResProvider provider; get() resolves both and hands them to newInstance, which calls the
 * constructor with the location controller first.
 */
package com.garvatro.citibike.ui.unifiedsearch.search;

import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteDataSearcherImpl_Factory implements Factory<RemoteDataSearcherImpl> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<ResProvider> resProvider;

  public RemoteDataSearcherImpl_Factory(Provider<LocationController> locationControllerProvider,
      Provider<ResProvider> resProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.resProvider = resProvider;
  }

  @Override
  public RemoteDataSearcherImpl get() {
    // The location controller is resolved before the resource provider on every call, and a fresh
    // searcher is returned each time because the factory itself caches nothing.
    return newInstance(locationControllerProvider.get(), resProvider.get());
  }

  public static RemoteDataSearcherImpl_Factory create(Provider<LocationController> locationControllerProvider,
      Provider<ResProvider> resProvider) {
    return new RemoteDataSearcherImpl_Factory(locationControllerProvider, resProvider);
  }

  public static RemoteDataSearcherImpl newInstance(LocationController locationController,
      ResProvider resProvider) {
    return new RemoteDataSearcherImpl(locationController, resProvider);
  }
}
