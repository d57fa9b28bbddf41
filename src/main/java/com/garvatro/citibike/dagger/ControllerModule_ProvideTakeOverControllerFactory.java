/*
 * Supplies a TakeOverController built by ControllerModule.provideTakeOverController from user
 * preferences, a LocationController, Firebase Remote Config and a FirebaseInteractor. get() pulls
 * each dependency from its Provider at call time. It forwards them, in that order, to the static
 * provideTakeOverController, which invokes the module and refuses a null result. create() and the
 * public constructor are equivalent ways to build the factory.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.controllers.takeover.TakeOverController;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.LocationController;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ControllerModule_ProvideTakeOverControllerFactory implements Factory<TakeOverController> {
  private final ControllerModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  public ControllerModule_ProvideTakeOverControllerFactory(ControllerModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.locationControllerProvider = locationControllerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.firebaseInteractorProvider = firebaseInteractorProvider;
  }

  @Override
  public TakeOverController get() {
    // Dependencies are resolved afresh on each call and no TakeOverController is kept between
    // calls. If any Provider throws, the module method is not reached.
    return provideTakeOverController(module, userPreferencesProvider.get(), locationControllerProvider.get(), remoteConfigProvider.get(), firebaseInteractorProvider.get());
  }

  public static ControllerModule_ProvideTakeOverControllerFactory create(ControllerModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider) {
    return new ControllerModule_ProvideTakeOverControllerFactory(module, userPreferencesProvider, locationControllerProvider, remoteConfigProvider, firebaseInteractorProvider);
  }

  // Public so that code already holding the four dependencies can get a null-checked
  // TakeOverController without creating a factory.
  public static TakeOverController provideTakeOverController(ControllerModule instance,
      UserPreferences userPreferences, LocationController locationController,
      FirebaseRemoteConfig remoteConfig, FirebaseInteractor firebaseInteractor) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideTakeOverController(userPreferences, locationController, remoteConfig, firebaseInteractor));
  }
}
