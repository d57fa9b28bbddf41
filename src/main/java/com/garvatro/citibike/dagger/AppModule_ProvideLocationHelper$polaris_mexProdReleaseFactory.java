/*
 * Supplies LocationHelper by resolving a Context and calling AppModule's
 * provideLocationHelper$polaris_mexProdRelease. get() and the static provide method share the same
 * null-checked path.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.helpers.LocationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLocationHelper$polaris_mexProdReleaseFactory implements Factory<LocationHelper> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideLocationHelper$polaris_mexProdReleaseFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationHelper get() {
    // The Context is resolved at call time, not at construction, so creating the factory never
    // asks the provider for a Context.
    return provideLocationHelper$polaris_mexProdRelease(module, contextProvider.get());
  }

  public static AppModule_ProvideLocationHelper$polaris_mexProdReleaseFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideLocationHelper$polaris_mexProdReleaseFactory(module, contextProvider);
  }

  public static LocationHelper provideLocationHelper$polaris_mexProdRelease(AppModule instance,
      Context context) {
    // A null helper from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationHelper$polaris_mexProdRelease(context));
  }
}
