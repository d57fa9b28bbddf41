/*
 * Builds the general analytics controller, which takes seven inputs, more than any other factory
 * here. get() resolves providers for the Firebase event helper, location, sign-up preferences,
 * user preferences, config data, map preferences and the user controller, then passes them to
 * ControllerModule.provideGeneralAnalyticsController. The static helper checks the returned
 * controller and throws NullPointerException if it is null. The factory holds only the module and
 * the providers, so every get() call resolves all seven again and asks the module for a controller
 * again.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.helpers.analytics.FirebaseEventHelper;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.prefs.MapPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.LocationController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideGeneralAnalyticsControllerFactory implements Factory<GeneralAnalyticsController> {
  private final ControllerModule module;

  private final Provider<FirebaseEventHelper> firebaseEventHelperProvider;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<SignUpPreferences> signUpPreferencesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Named without the Provider suffix, but still a Provider of ConfigDataProvider; get() calls its
   * get() like the others.
   */
  private final Provider<ConfigDataProvider> configDataProvider;

  private final Provider<MapPreferences> mapPreferencesProvider;

  private final Provider<UserController> userControllerProvider;

  public ControllerModule_ProvideGeneralAnalyticsControllerFactory(ControllerModule module,
      Provider<FirebaseEventHelper> firebaseEventHelperProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<SignUpPreferences> signUpPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ConfigDataProvider> configDataProvider,
      Provider<MapPreferences> mapPreferencesProvider,
      Provider<UserController> userControllerProvider) {
    this.module = module;
    this.firebaseEventHelperProvider = firebaseEventHelperProvider;
    this.locationControllerProvider = locationControllerProvider;
    this.signUpPreferencesProvider = signUpPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.configDataProvider = configDataProvider;
    this.mapPreferencesProvider = mapPreferencesProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public GeneralAnalyticsController get() {
    // Arguments are evaluated left to right, so the event helper is resolved first and the user
    // controller last. An exception in any provider skips the remaining ones and the module call.
    return provideGeneralAnalyticsController(module, firebaseEventHelperProvider.get(), locationControllerProvider.get(), signUpPreferencesProvider.get(), userPreferencesProvider.get(), configDataProvider.get(), mapPreferencesProvider.get(), userControllerProvider.get());
  }

  /**
   * Returns a new factory with the same module and providers the constructor would take; no
   * provider is called here.
   */
  public static ControllerModule_ProvideGeneralAnalyticsControllerFactory create(
      ControllerModule module, Provider<FirebaseEventHelper> firebaseEventHelperProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<SignUpPreferences> signUpPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ConfigDataProvider> configDataProvider,
      Provider<MapPreferences> mapPreferencesProvider,
      Provider<UserController> userControllerProvider) {
    return new ControllerModule_ProvideGeneralAnalyticsControllerFactory(module, firebaseEventHelperProvider, locationControllerProvider, signUpPreferencesProvider, userPreferencesProvider, configDataProvider, mapPreferencesProvider, userControllerProvider);
  }

  /**
   * Entry point for callers that already hold all seven values. The module method runs once per
   * call, and its result must be non-null or a NullPointerException is thrown.
   */
  public static GeneralAnalyticsController provideGeneralAnalyticsController(
      ControllerModule instance, FirebaseEventHelper firebaseEventHelper,
      LocationController locationController, SignUpPreferences signUpPreferences,
      UserPreferences userPreferences, ConfigDataProvider configDataProvider,
      MapPreferences mapPreferences, UserController userController) {
    return Preconditions.checkNotNullFromProvides(instance.provideGeneralAnalyticsController(firebaseEventHelper, locationController, signUpPreferences, userPreferences, configDataProvider, mapPreferences, userController));
  }
}
