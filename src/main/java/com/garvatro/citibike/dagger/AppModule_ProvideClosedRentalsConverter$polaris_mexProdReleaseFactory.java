/*
 * Produces the ClosedRentalsDeserializer from the AppModule. It passes the UserPreferences
 * provider wrapped in a Lazy, so preferences are not created when the deserializer is built.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.ClosedRentalsDeserializer;
import com.garvatro.citibike.prefs.UserPreferences;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideClosedRentalsConverter$polaris_mexProdReleaseFactory implements Factory<ClosedRentalsDeserializer> {
  private final AppModule module;

  /**
   * Kept as a raw provider; it is wrapped into a Lazy only inside get.
   */
  private final Provider<UserPreferences> userPreferencesProvider;

  public AppModule_ProvideClosedRentalsConverter$polaris_mexProdReleaseFactory(AppModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ClosedRentalsDeserializer get() {
    // DoubleCheck.lazy resolves UserPreferences on the first Lazy.get and caches it for that
    // deserializer. Each call here makes a new Lazy, so separate deserializers do not share that
    // cache.
    return provideClosedRentalsConverter$polaris_mexProdRelease(module, DoubleCheck.lazy(userPreferencesProvider));
  }

  public static AppModule_ProvideClosedRentalsConverter$polaris_mexProdReleaseFactory create(
      AppModule module, Provider<UserPreferences> userPreferencesProvider) {
    return new AppModule_ProvideClosedRentalsConverter$polaris_mexProdReleaseFactory(module, userPreferencesProvider);
  }

  /**
   * The module receives the Lazy itself, not a resolved value, and a null deserializer from it
   * causes a NullPointerException.
   */
  public static ClosedRentalsDeserializer provideClosedRentalsConverter$polaris_mexProdRelease(
      AppModule instance, Lazy<UserPreferences> userPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideClosedRentalsConverter$polaris_mexProdRelease(userPreferences));
  }
}
