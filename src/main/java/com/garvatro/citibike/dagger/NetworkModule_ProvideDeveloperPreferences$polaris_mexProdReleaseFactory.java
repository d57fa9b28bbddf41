/*
 * Supplies DeveloperPreferences by passing an Android Context from its provider to NetworkModule.
 * get() resolves the context on each call, and the static method null-checks what the module
 * returns.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.prefs.DeveloperPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideDeveloperPreferences$polaris_mexProdReleaseFactory implements Factory<DeveloperPreferences> {
  private final NetworkModule module;

  /**
   * The context is resolved only inside get(), so it need not be available when the factory is
   * constructed.
   */
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideDeveloperPreferences$polaris_mexProdReleaseFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeveloperPreferences get() {
    return provideDeveloperPreferences$polaris_mexProdRelease(module, contextProvider.get());
  }

  public static NetworkModule_ProvideDeveloperPreferences$polaris_mexProdReleaseFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideDeveloperPreferences$polaris_mexProdReleaseFactory(module, contextProvider);
  }

  public static DeveloperPreferences provideDeveloperPreferences$polaris_mexProdRelease(
      NetworkModule instance, Context context) {
    // A null from the module causes NullPointerException rather than a null preferences object.
    return Preconditions.checkNotNullFromProvides(instance.provideDeveloperPreferences$polaris_mexProdRelease(context));
  }
}
