/*
 * Builds ApiInteractor for the graph by collecting five dependencies from providers and passing
 * them to NetworkModule. get() resolves each provider in parameter order and hands the values to
 * the static method, which calls the module and rejects a null result. The static method also lets
 * a caller that already holds the five instances build an interactor without going through
 * providers.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.helpers.TelemetryHelper;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.ResProvider;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideApiInteractor$polaris_mexProdReleaseFactory implements Factory<ApiInteractor> {
  /**
   * The module instance is kept for the factory's whole lifetime, and every get() calls into it.
   */
  private final NetworkModule module;

  /**
   * Provider fields are resolved only inside get(), so constructing the factory creates none of
   * the dependencies.
   */
  private final Provider<ApiServiceProvider> apiServiceProvider;

  private final Provider<TelemetryHelper> telemetryHelperProvider;

  private final Provider<ResProvider> resProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public NetworkModule_ProvideApiInteractor$polaris_mexProdReleaseFactory(NetworkModule module,
      Provider<ApiServiceProvider> apiServiceProvider,
      Provider<TelemetryHelper> telemetryHelperProvider, Provider<ResProvider> resProvider,
      Provider<Gson> gsonProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.telemetryHelperProvider = telemetryHelperProvider;
    this.resProvider = resProvider;
    this.gsonProvider = gsonProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ApiInteractor get() {
    // Java evaluates arguments left to right, so the api service provider is obtained first and
    // user preferences last. If any provider throws, the module method is never reached.
    return provideApiInteractor$polaris_mexProdRelease(module, apiServiceProvider.get(), telemetryHelperProvider.get(), resProvider.get(), gsonProvider.get(), userPreferencesProvider.get());
  }

  public static NetworkModule_ProvideApiInteractor$polaris_mexProdReleaseFactory create(
      NetworkModule module, Provider<ApiServiceProvider> apiServiceProvider,
      Provider<TelemetryHelper> telemetryHelperProvider, Provider<ResProvider> resProvider,
      Provider<Gson> gsonProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new NetworkModule_ProvideApiInteractor$polaris_mexProdReleaseFactory(module, apiServiceProvider, telemetryHelperProvider, resProvider, gsonProvider, userPreferencesProvider);
  }

  public static ApiInteractor provideApiInteractor$polaris_mexProdRelease(NetworkModule instance,
      ApiServiceProvider apiServiceProvider, TelemetryHelper telemetryHelper,
      ResProvider resProvider, Gson gson, UserPreferences userPreferences) {
    // A null return from the module raises NullPointerException here instead of passing a null
    // interactor into the object graph.
    return Preconditions.checkNotNullFromProvides(instance.provideApiInteractor$polaris_mexProdRelease(apiServiceProvider, telemetryHelper, resProvider, gson, userPreferences));
  }
}
