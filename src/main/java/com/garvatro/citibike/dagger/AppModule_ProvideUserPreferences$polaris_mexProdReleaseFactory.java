/*
 * Supplies UserPreferences on demand. get() asks the context provider and then the Gson provider
 * for their current values, hands both to the held AppModule's
 * provideUserPreferences$polaris_mexProdRelease method, and rejects a null result with a
 * NullPointerException. Nothing is cached here, so each get() call runs the module method again
 * with freshly resolved arguments.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.prefs.UserPreferences;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserPreferences$polaris_mexProdReleaseFactory implements Factory<UserPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideUserPreferences$polaris_mexProdReleaseFactory(AppModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserPreferences get() {
    return provideUserPreferences$polaris_mexProdRelease(module, contextProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideUserPreferences$polaris_mexProdReleaseFactory create(
      AppModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new AppModule_ProvideUserPreferences$polaris_mexProdReleaseFactory(module, contextProvider, gsonProvider);
  }

  /**
   * Static form for callers that already hold a resolved Context and Gson, so they can skip the
   * providers; the same non-null check applies on this path.
   */
  public static UserPreferences provideUserPreferences$polaris_mexProdRelease(AppModule instance,
      Context context, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserPreferences$polaris_mexProdRelease(context, gson));
  }
}
