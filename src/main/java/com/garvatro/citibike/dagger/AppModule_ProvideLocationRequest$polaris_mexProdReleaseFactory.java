/*
 * Supplies a Google Play services LocationRequest from AppModule's
 * provideLocationRequest$polaris_mexProdRelease. That method takes no arguments, so the factory
 * holds only the module and has no providers to resolve.
 */
package com.garvatro.citibike.dagger;

import com.google.android.gms.location.LocationRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideLocationRequest$polaris_mexProdReleaseFactory implements Factory<LocationRequest> {
  private final AppModule module;

  public AppModule_ProvideLocationRequest$polaris_mexProdReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocationRequest get() {
    // Each get() calls the module again; a null result fails in the static method below.
    return provideLocationRequest$polaris_mexProdRelease(module);
  }

  public static AppModule_ProvideLocationRequest$polaris_mexProdReleaseFactory create(
      AppModule module) {
    return new AppModule_ProvideLocationRequest$polaris_mexProdReleaseFactory(module);
  }

  public static LocationRequest provideLocationRequest$polaris_mexProdRelease(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationRequest$polaris_mexProdRelease());
  }
}
