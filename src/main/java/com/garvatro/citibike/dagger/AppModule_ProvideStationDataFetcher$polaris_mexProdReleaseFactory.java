/*
 * Produces a MapDataFetcher, not a type named after stations, by calling the AppModule method
 * provideStationDataFetcher$polaris_mexProdRelease with six dependencies. These are the
 * ApiInteractor, Gson, TimeProvider, DataUpdatesPreferences, LocationController and
 * UserController. All six sit behind Providers and are only resolved when get runs, one each and
 * in that order. The resolved values flow through the static helper, which calls the module and
 * throws if it returns null. Nothing is cached, so two get calls produce two module invocations.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.interfaces.TimeProvider;
import com.garvatro.citibike.prefs.DataUpdatesPreferences;
import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.map.MapDataFetcher;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The declared result type is MapDataFetcher, so consumers of this binding ask for MapDataFetcher.
 */
public final class AppModule_ProvideStationDataFetcher$polaris_mexProdReleaseFactory
    implements Factory<MapDataFetcher> {
  private final AppModule module;

  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * A Provider of a TimeProvider; its get yields the TimeProvider forwarded to the module.
   */
  private final Provider<TimeProvider> timeProvider;

  private final Provider<DataUpdatesPreferences> dataUpdatesPreferencesProvider;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<UserController> userControllerProvider;

  /**
   * Assigns the seven references as given; the constructor calls none of the Providers.
   */
  public AppModule_ProvideStationDataFetcher$polaris_mexProdReleaseFactory(
      AppModule module,
      Provider<ApiInteractor> interactorProvider,
      Provider<Gson> gsonProvider,
      Provider<TimeProvider> timeProvider,
      Provider<DataUpdatesPreferences> dataUpdatesPreferencesProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<UserController> userControllerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.gsonProvider = gsonProvider;
    this.timeProvider = timeProvider;
    this.dataUpdatesPreferencesProvider = dataUpdatesPreferencesProvider;
    this.locationControllerProvider = locationControllerProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public MapDataFetcher get() {
    // The arguments are evaluated left to right, so the interactor is fetched first and the user
    // controller last; an exception from any Provider skips the rest and the module call.
    return provideStationDataFetcher$polaris_mexProdRelease(
        module,
        interactorProvider.get(),
        gsonProvider.get(),
        timeProvider.get(),
        dataUpdatesPreferencesProvider.get(),
        locationControllerProvider.get(),
        userControllerProvider.get());
  }

  /**
   * Equivalent to the constructor; the six Providers must follow the field order or they would not
   * match the parameter types.
   */
  public static AppModule_ProvideStationDataFetcher$polaris_mexProdReleaseFactory create(
      AppModule module,
      Provider<ApiInteractor> interactorProvider,
      Provider<Gson> gsonProvider,
      Provider<TimeProvider> timeProvider,
      Provider<DataUpdatesPreferences> dataUpdatesPreferencesProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<UserController> userControllerProvider) {
    return new AppModule_ProvideStationDataFetcher$polaris_mexProdReleaseFactory(
        module,
        interactorProvider,
        gsonProvider,
        timeProvider,
        dataUpdatesPreferencesProvider,
        locationControllerProvider,
        userControllerProvider);
  }

  /**
   * Usable with concrete instances in place of Providers; checkNotNullFromProvides converts a null
   * module result into a NullPointerException.
   */
  public static MapDataFetcher provideStationDataFetcher$polaris_mexProdRelease(
      AppModule instance,
      ApiInteractor interactor,
      Gson gson,
      TimeProvider timeProvider,
      DataUpdatesPreferences dataUpdatesPreferences,
      LocationController locationController,
      UserController userController) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideStationDataFetcher$polaris_mexProdRelease(
            interactor,
            gson,
            timeProvider,
            dataUpdatesPreferences,
            locationController,
            userController));
  }
}
