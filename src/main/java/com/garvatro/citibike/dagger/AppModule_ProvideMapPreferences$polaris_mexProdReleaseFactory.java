/*
 * Supplies MapPreferences by resolving a Context on each get() and passing it to AppModule's
 * provideMapPreferences$polaris_mexProdRelease. The result must be non-null, or the static provide
 * method throws NullPointerException.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.prefs.MapPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMapPreferences$polaris_mexProdReleaseFactory implements Factory<MapPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Stores the provider itself rather than a Context, so no Context is requested until the first
   * get().
   */
  public AppModule_ProvideMapPreferences$polaris_mexProdReleaseFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MapPreferences get() {
    return provideMapPreferences$polaris_mexProdRelease(module, contextProvider.get());
  }

  public static AppModule_ProvideMapPreferences$polaris_mexProdReleaseFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideMapPreferences$polaris_mexProdReleaseFactory(module, contextProvider);
  }

  /**
   * Shared by get() and outside callers, so both go through the same null check.
   */
  public static MapPreferences provideMapPreferences$polaris_mexProdRelease(AppModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideMapPreferences$polaris_mexProdRelease(context));
  }
}
