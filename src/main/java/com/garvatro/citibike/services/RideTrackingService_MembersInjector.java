/*
 * Fills an already created RideTrackingService: create stores three providers, and injectMembers
 * asks each for a value and writes it into the matching service field through the static inject
 * methods, preferences first, then the interactor, then the ride data provider. The service
 * receives these after it exists rather than through a constructor, so it must be injected before
 * it uses them.
 */
package com.garvatro.citibike.services;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.prefs.RideTrackingPreferences;
import com.garvatro.citibike.ui.main.RideDataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for RideTrackingService; a Service has no constructor injection, so its fields are set here.
 */
public final class RideTrackingService_MembersInjector implements MembersInjector<RideTrackingService> {
  private final Provider<RideTrackingPreferences> rideTrackingPreferencesProvider;

  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<RideDataProvider> rideDataProviderProvider;

  public RideTrackingService_MembersInjector(Provider<RideTrackingPreferences> rideTrackingPreferencesProvider, Provider<ApiInteractor> interactorProvider, Provider<RideDataProvider> rideDataProviderProvider) {
    this.rideTrackingPreferencesProvider = rideTrackingPreferencesProvider;
    this.interactorProvider = interactorProvider;
    this.rideDataProviderProvider = rideDataProviderProvider;
  }

  public static MembersInjector<RideTrackingService> create(Provider<RideTrackingPreferences> rideTrackingPreferencesProvider, Provider<ApiInteractor> interactorProvider, Provider<RideDataProvider> rideDataProviderProvider) {
    return new RideTrackingService_MembersInjector(rideTrackingPreferencesProvider, interactorProvider, rideDataProviderProvider);
  }

  @Override
  public void injectMembers(RideTrackingService instance) {
    // Each provider is asked once per call, so injecting the same service twice replaces all three
    // fields with whatever the providers return then.
    injectRideTrackingPreferences(instance, rideTrackingPreferencesProvider.get());
    injectInteractor(instance, interactorProvider.get());
    injectRideDataProvider(instance, rideDataProviderProvider.get());
  }

  /**
   * Writes straight into the field, which must stay non-private for this to compile.
   */
  public static void injectRideTrackingPreferences(RideTrackingService instance, RideTrackingPreferences rideTrackingPreferences) {
    instance.rideTrackingPreferences = rideTrackingPreferences;
  }

  /**
   * Static, so a single field can be set with no injector instance, e.g. from code that already
   * holds an ApiInteractor.
   */
  public static void injectInteractor(RideTrackingService instance, ApiInteractor interactor) {
    instance.interactor = interactor;
  }

  public static void injectRideDataProvider(RideTrackingService instance, RideDataProvider rideDataProvider) {
    instance.rideDataProvider = rideDataProvider;
  }
}
