/*
 * Creates RideCodesPreferences by passing an Android Context and a Gson instance to the AppModule.
 * get resolves both Providers on every call and routes them through the static helper. The helper
 * calls the module and refuses a null result.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.prefs.RideCodesPreferences;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRideCodesPreferences$polaris_mexProdReleaseFactory
    implements Factory<RideCodesPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Keeps the Providers unresolved, so the Context and Gson are only obtained when get runs.
   */
  public AppModule_ProvideRideCodesPreferences$polaris_mexProdReleaseFactory(
      AppModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RideCodesPreferences get() {
    // The Context is fetched before the Gson; both are fetched again on every call, because no
    // result is kept.
    return provideRideCodesPreferences$polaris_mexProdRelease(
        module, contextProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideRideCodesPreferences$polaris_mexProdReleaseFactory create(
      AppModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new AppModule_ProvideRideCodesPreferences$polaris_mexProdReleaseFactory(
        module, contextProvider, gsonProvider);
  }

  /**
   * Throws a NullPointerException via checkNotNullFromProvides if the module returns null, so a
   * non-null value is guaranteed on return.
   */
  public static RideCodesPreferences provideRideCodesPreferences$polaris_mexProdRelease(
      AppModule instance, Context context, Gson gson) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRideCodesPreferences$polaris_mexProdRelease(context, gson));
  }
}
