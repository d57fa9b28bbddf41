/*
 * Supplies a BikeIdUnlockMVP.Presenter to Dagger by having BikeIdUnlockModule.presenter build one
 * from twelve dependencies. An instance holds the module and one Provider per dependency. Each
 * get() call pulls a value from every Provider in a fixed order and passes them to the static
 * presenter method. DaggerBikeIdUnlockComponent also calls that static method directly, with
 * values read from AppComponent instead of Providers. Either way, a null from the module's method
 * is rejected by Preconditions.checkNotNullFromProvides and never returned.
 */
package com.garvatro.citibike.ui.bikeidunlock;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.unlock.UnlockController;
import com.garvatro.citibike.data.MapDataProvider;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.helpers.LocationHelper;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkController;
import com.garvatro.citibike.ui.main.RideDataProvider;
import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.map.ResProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implementing Factory lets this class be used wherever a Provider of the presenter is expected.
 * It keeps no presenter of its own, so any caching is left to whoever wraps it.
 */
public final class BikeIdUnlockModule_PresenterFactory implements Factory<BikeIdUnlockMVP.Presenter> {
  /**
   * The same module reference is passed to every get() call, so the module's presenter method does
   * the real construction each time.
   */
  private final BikeIdUnlockModule module;

  /**
   * Each Provider field is read once per get() call and its value is not kept. A Provider that
   * hands out new objects therefore gives each presenter a fresh set of dependencies.
   */
  private final Provider<ApiInteractor> apiInteractorProvider;

  private final Provider<RideDataProvider> rideDataProvider;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ConfigDataProvider> configDataProvider;

  private final Provider<UnlockController> unlockControllerProvider;

  private final Provider<LyftAccountLinkController> lyftAccountLinkControllerProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<ResProvider> resProvider;

  /**
   * Arguments are stored as given, with no checks. A null Provider only shows up as a
   * NullPointerException when get() dereferences it.
   */
  public BikeIdUnlockModule_PresenterFactory(
      BikeIdUnlockModule module,
      Provider<ApiInteractor> apiInteractorProvider,
      Provider<RideDataProvider> rideDataProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ConfigDataProvider> configDataProvider,
      Provider<UnlockController> unlockControllerProvider,
      Provider<LyftAccountLinkController> lyftAccountLinkControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<ResProvider> resProvider) {

    this.module = module;

    this.apiInteractorProvider = apiInteractorProvider;

    this.rideDataProvider = rideDataProvider;

    this.locationControllerProvider = locationControllerProvider;

    this.locationHelperProvider = locationHelperProvider;

    this.mapDataProvider = mapDataProvider;

    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;

    this.userPreferencesProvider = userPreferencesProvider;

    this.configDataProvider = configDataProvider;

    this.unlockControllerProvider = unlockControllerProvider;

    this.lyftAccountLinkControllerProvider = lyftAccountLinkControllerProvider;

    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;

    this.resProvider = resProvider;

  }

  /**
   * Resolves the Providers left to right, in the same order as the parameters of the static
   * presenter method, and returns that method's null-checked result.
   */
  @Override
  public BikeIdUnlockMVP.Presenter get() {

    return presenter(module,

        apiInteractorProvider.get(),

        rideDataProvider.get(),

        locationControllerProvider.get(),

        locationHelperProvider.get(),

        mapDataProvider.get(),

        firebaseRemoteConfigProvider.get(),

        userPreferencesProvider.get(),

        configDataProvider.get(),

        unlockControllerProvider.get(),

        lyftAccountLinkControllerProvider.get(),

        generalAnalyticsControllerProvider.get(),

        resProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same arguments in the same order.
   */
  public static BikeIdUnlockModule_PresenterFactory create(
      BikeIdUnlockModule module,
      Provider<ApiInteractor> apiInteractorProvider,
      Provider<RideDataProvider> rideDataProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ConfigDataProvider> configDataProvider,
      Provider<UnlockController> unlockControllerProvider,
      Provider<LyftAccountLinkController> lyftAccountLinkControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<ResProvider> resProvider) {

    return new BikeIdUnlockModule_PresenterFactory(module,

            apiInteractorProvider,

            rideDataProvider,

            locationControllerProvider,

            locationHelperProvider,

            mapDataProvider,

            firebaseRemoteConfigProvider,

            userPreferencesProvider,

            configDataProvider,

            unlockControllerProvider,

            lyftAccountLinkControllerProvider,

            generalAnalyticsControllerProvider,

            resProvider);
  }

  /**
   * Takes values that are already resolved instead of Providers. This lets a component that reads
   * dependencies straight from another component call it without wrapping each one in a Provider.
   */
  public static BikeIdUnlockMVP.Presenter presenter(BikeIdUnlockModule instance,

      ApiInteractor apiInteractor,

      RideDataProvider rideDataProvider,

      LocationController locationController,

      LocationHelper locationHelper,

      MapDataProvider mapDataProvider,

      FirebaseRemoteConfig firebaseRemoteConfig,

      UserPreferences userPreferences,

      ConfigDataProvider configDataProvider,

      UnlockController unlockController,

      LyftAccountLinkController lyftAccountLinkController,

      GeneralAnalyticsController generalAnalyticsController,

      ResProvider resProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never get a null presenter. The argument order must match
    // BikeIdUnlockModule.presenter exactly.
    return Preconditions.checkNotNullFromProvides(instance.presenter(apiInteractor, rideDataProvider, locationController, locationHelper, mapDataProvider, firebaseRemoteConfig, userPreferences, configDataProvider, unlockController, lyftAccountLinkController, generalAnalyticsController, resProvider));
  }
}
