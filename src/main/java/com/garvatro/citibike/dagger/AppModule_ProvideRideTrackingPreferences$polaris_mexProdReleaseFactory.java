/*
 * Creates RideTrackingPreferences by handing an Android Context to the AppModule. Each get call
 * resolves the Context Provider once, and the static helper calls the module and rejects a null
 * result.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.prefs.RideTrackingPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRideTrackingPreferences$polaris_mexProdReleaseFactory
    implements Factory<RideTrackingPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Holds the Context Provider unresolved until get runs.
   */
  public AppModule_ProvideRideTrackingPreferences$polaris_mexProdReleaseFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RideTrackingPreferences get() {
    return provideRideTrackingPreferences$polaris_mexProdRelease(module, contextProvider.get());
  }

  public static AppModule_ProvideRideTrackingPreferences$polaris_mexProdReleaseFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideRideTrackingPreferences$polaris_mexProdReleaseFactory(
        module, contextProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module returns null, so callers
   * always get a non-null value.
   */
  public static RideTrackingPreferences provideRideTrackingPreferences$polaris_mexProdRelease(
      AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRideTrackingPreferences$polaris_mexProdRelease(context));
  }
}
