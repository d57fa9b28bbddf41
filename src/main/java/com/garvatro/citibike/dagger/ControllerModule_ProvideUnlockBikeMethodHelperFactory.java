/*
 * Supplies an UnlockBikeMethodHelper from ControllerModule.provideUnlockBikeMethodHelper, passing
 * it the UserController and UserPreferences read from two Providers when get() runs. The static
 * provideUnlockBikeMethodHelper does the module call plus a null check. get() is a thin wrapper
 * that resolves the Providers first.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.helpers.UnlockBikeMethodHelper;
import com.garvatro.citibike.prefs.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ControllerModule_ProvideUnlockBikeMethodHelperFactory implements Factory<UnlockBikeMethodHelper> {
  private final ControllerModule module;

  private final Provider<UserController> userControllerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ControllerModule_ProvideUnlockBikeMethodHelperFactory(ControllerModule module,
      Provider<UserController> userControllerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userControllerProvider = userControllerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public UnlockBikeMethodHelper get() {
    // UserController is resolved before UserPreferences. If either Provider throws, the module
    // method is never reached, and each call repeats both lookups.
    return provideUnlockBikeMethodHelper(module, userControllerProvider.get(), userPreferencesProvider.get());
  }

  public static ControllerModule_ProvideUnlockBikeMethodHelperFactory create(ControllerModule module,
      Provider<UserController> userControllerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new ControllerModule_ProvideUnlockBikeMethodHelperFactory(module, userControllerProvider, userPreferencesProvider);
  }

  public static UnlockBikeMethodHelper provideUnlockBikeMethodHelper(ControllerModule instance,
      UserController userController, UserPreferences userPreferences) {
    // A null from the module is turned into a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideUnlockBikeMethodHelper(userController, userPreferences));
  }
}
