/*
 * Supplies a QrUnlockController via ControllerModule.qrUnlockController, fed with a
 * UserController, a FirebaseInteractor, a LocationController and UserPreferences. The factory
 * keeps the module and four Providers. get() resolves them in that order and calls the static
 * qrUnlockController, which calls the module and throws if it returns null. Unlike the other
 * factories here, the module method carries no provide prefix, and the static helper copies its
 * name.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.controllers.QrUnlockController;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.LocationController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ControllerModule_QrUnlockControllerFactory implements Factory<QrUnlockController> {
  private final ControllerModule module;

  private final Provider<UserController> userControllerProvider;

  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ControllerModule_QrUnlockControllerFactory(ControllerModule module,
      Provider<UserController> userControllerProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userControllerProvider = userControllerProvider;
    this.firebaseInteractorProvider = firebaseInteractorProvider;
    this.locationControllerProvider = locationControllerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public QrUnlockController get() {
    // Each call resolves the four Providers again before invoking the module, so no controller is
    // reused by this factory.
    return qrUnlockController(module, userControllerProvider.get(), firebaseInteractorProvider.get(), locationControllerProvider.get(), userPreferencesProvider.get());
  }

  public static ControllerModule_QrUnlockControllerFactory create(ControllerModule module,
      Provider<UserController> userControllerProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new ControllerModule_QrUnlockControllerFactory(module, userControllerProvider, firebaseInteractorProvider, locationControllerProvider, userPreferencesProvider);
  }

  // Public static entry point for callers that already have the four dependencies and want the
  // same null check.
  public static QrUnlockController qrUnlockController(ControllerModule instance,
      UserController userController, FirebaseInteractor firebaseInteractor,
      LocationController locationController, UserPreferences userPreferences) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.qrUnlockController(userController, firebaseInteractor, locationController, userPreferences));
  }
}
