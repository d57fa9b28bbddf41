/*
 * Supplies a RideCodesHelper by delegating to ControllerModule.provideRideCodesHelper. The factory
 * holds the module and one Provider per dependency. get() resolves each Provider at call time and
 * passes the results to the static provideRideCodesHelper, which calls the module and rejects a
 * null result. Callers either build the factory through create() and call get(), or call
 * provideRideCodesHelper directly when they already hold the five dependencies.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.helpers.RideCodesHelper;
import com.garvatro.citibike.prefs.RideCodesPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ControllerModule_ProvideRideCodesHelperFactory implements Factory<RideCodesHelper> {
  // The module's provideRideCodesHelper method does the actual construction; this factory keeps no
  // helper instance of its own.
  private final ControllerModule module;

  private final Provider<RideCodesPreferences> rideCodesPreferencesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  // Only stores the Providers without calling them, so no dependency is built until get() runs.
  public ControllerModule_ProvideRideCodesHelperFactory(ControllerModule module,
      Provider<RideCodesPreferences> rideCodesPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserController> userControllerProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider) {
    this.module = module;
    this.rideCodesPreferencesProvider = rideCodesPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.userControllerProvider = userControllerProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.firebaseInteractorProvider = firebaseInteractorProvider;
  }

  @Override
  public RideCodesHelper get() {
    // Every call resolves all five Providers again and calls the module again. Nothing is cached
    // here, so whether callers share one RideCodesHelper depends on the module and the Providers
    // passed in. The argument order must match the module method's parameter order.
    return provideRideCodesHelper(module, rideCodesPreferencesProvider.get(), userPreferencesProvider.get(), userControllerProvider.get(), firebaseRemoteConfigProvider.get(), firebaseInteractorProvider.get());
  }

  public static ControllerModule_ProvideRideCodesHelperFactory create(ControllerModule module,
      Provider<RideCodesPreferences> rideCodesPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserController> userControllerProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider) {
    return new ControllerModule_ProvideRideCodesHelperFactory(module, rideCodesPreferencesProvider, userPreferencesProvider, userControllerProvider, firebaseRemoteConfigProvider, firebaseInteractorProvider);
  }

  public static RideCodesHelper provideRideCodesHelper(ControllerModule instance,
      RideCodesPreferences rideCodesPreferences, UserPreferences userPreferences,
      UserController userController, FirebaseRemoteConfig firebaseRemoteConfig,
      FirebaseInteractor firebaseInteractor) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null helper is never handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideRideCodesHelper(rideCodesPreferences, userPreferences, userController, firebaseRemoteConfig, firebaseInteractor));
  }
}
