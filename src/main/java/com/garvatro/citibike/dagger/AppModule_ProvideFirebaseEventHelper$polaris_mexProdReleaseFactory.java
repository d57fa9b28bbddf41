/*
 * Supplies FirebaseEventHelper by gathering seven dependencies and passing them to AppModule's
 * provideFirebaseEventHelper$polaris_mexProdRelease: a Context, user and map preferences, a
 * ResProvider, the UserController, a LocationHelper and a PermissionChecker. The constructor and
 * create only store the providers. Resolution happens on every get() call, and each call makes a
 * new call into the module. The static provide method is the single exit path and turns a null
 * module result into a NullPointerException.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.helpers.LocationHelper;
import com.garvatro.citibike.helpers.PermissionChecker;
import com.garvatro.citibike.helpers.analytics.FirebaseEventHelper;
import com.garvatro.citibike.prefs.MapPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFirebaseEventHelper$polaris_mexProdReleaseFactory implements Factory<FirebaseEventHelper> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<MapPreferences> mapPreferencesProvider;

  private final Provider<ResProvider> resProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  public AppModule_ProvideFirebaseEventHelper$polaris_mexProdReleaseFactory(AppModule module,
      Provider<Context> contextProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<MapPreferences> mapPreferencesProvider, Provider<ResProvider> resProvider,
      Provider<UserController> userControllerProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.mapPreferencesProvider = mapPreferencesProvider;
    this.resProvider = resProvider;
    this.userControllerProvider = userControllerProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  @Override
  public FirebaseEventHelper get() {
    // Arguments are evaluated left to right, so the seven providers are called in parameter order,
    // from contextProvider to permissionCheckerProvider, before the module method runs. If one
    // throws, the module is never reached and the providers after it are not called.
    return provideFirebaseEventHelper$polaris_mexProdRelease(module, contextProvider.get(), userPreferencesProvider.get(), mapPreferencesProvider.get(), resProvider.get(), userControllerProvider.get(), locationHelperProvider.get(), permissionCheckerProvider.get());
  }

  /**
   * Static counterpart of the constructor; it passes the module and providers through unchanged
   * and checks none of them for null.
   */
  public static AppModule_ProvideFirebaseEventHelper$polaris_mexProdReleaseFactory create(
      AppModule module, Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<MapPreferences> mapPreferencesProvider, Provider<ResProvider> resProvider,
      Provider<UserController> userControllerProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    return new AppModule_ProvideFirebaseEventHelper$polaris_mexProdReleaseFactory(module, contextProvider, userPreferencesProvider, mapPreferencesProvider, resProvider, userControllerProvider, locationHelperProvider, permissionCheckerProvider);
  }

  /**
   * Lets callers that already hold resolved values skip the providers. It forwards them in the
   * same order to the module method and null-checks the returned helper.
   */
  public static FirebaseEventHelper provideFirebaseEventHelper$polaris_mexProdRelease(
      AppModule instance, Context context, UserPreferences userPreferences,
      MapPreferences mapPreferences, ResProvider resProvider, UserController userController,
      LocationHelper locationHelper, PermissionChecker permissionChecker) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseEventHelper$polaris_mexProdRelease(context, userPreferences, mapPreferences, resProvider, userController, locationHelper, permissionChecker));
  }
}
