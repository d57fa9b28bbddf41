/*
 * Supplies DataUpdatesPreferences to the Dagger graph. On each get() call it resolves a Context
 * from its provider and passes it to AppModule's
 * provideDataUpdatesPreferences$polaris_mexProdRelease. The static create and provide methods let
 * callers build the factory or call the module directly, and both paths end in the same null
 * check.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.prefs.DataUpdatesPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDataUpdatesPreferences$polaris_mexProdReleaseFactory implements Factory<DataUpdatesPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideDataUpdatesPreferences$polaris_mexProdReleaseFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataUpdatesPreferences get() {
    // No result is kept: each get() asks the provider for a Context and calls the module method
    // again.
    return provideDataUpdatesPreferences$polaris_mexProdRelease(module, contextProvider.get());
  }

  public static AppModule_ProvideDataUpdatesPreferences$polaris_mexProdReleaseFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideDataUpdatesPreferences$polaris_mexProdReleaseFactory(module, contextProvider);
  }

  public static DataUpdatesPreferences provideDataUpdatesPreferences$polaris_mexProdRelease(
      AppModule instance, Context context) {
    // Both get() and direct callers pass through this one check, so a null from the module method
    // becomes a NullPointerException here instead of reaching an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideDataUpdatesPreferences$polaris_mexProdRelease(context));
  }
}
