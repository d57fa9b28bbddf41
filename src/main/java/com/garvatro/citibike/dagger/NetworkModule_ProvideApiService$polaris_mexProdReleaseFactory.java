/*
 * Produces ApiServiceProvider by combining an ApiEnvironmentHolder, an OkHttpClient.Builder, a
 * request interceptor and a Gson instance inside NetworkModule. get() pulls all four from their
 * providers at call time and delegates to the static method, which forwards to the module and
 * null-checks the result. Its first two inputs have the same types that the environment holder and
 * OkHttp builder factories in this package return.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.ApiServiceRequestInterceptor;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideApiService$polaris_mexProdReleaseFactory implements Factory<ApiServiceProvider> {
  private final NetworkModule module;

  private final Provider<ApiEnvironmentHolder> apiEnvironmentHolderProvider;

  /**
   * The dependency is the mutable OkHttpClient.Builder rather than a built client, so the module
   * receives an object it can still configure before building.
   */
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<ApiServiceRequestInterceptor> apiServiceRequestInterceptorProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideApiService$polaris_mexProdReleaseFactory(NetworkModule module,
      Provider<ApiEnvironmentHolder> apiEnvironmentHolderProvider,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<ApiServiceRequestInterceptor> apiServiceRequestInterceptorProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.apiEnvironmentHolderProvider = apiEnvironmentHolderProvider;
    this.builderProvider = builderProvider;
    this.apiServiceRequestInterceptorProvider = apiServiceRequestInterceptorProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ApiServiceProvider get() {
    // Each call resolves the environment holder first, then the builder, interceptor and Gson, and
    // a later get() repeats all four lookups.
    return provideApiService$polaris_mexProdRelease(module, apiEnvironmentHolderProvider.get(), builderProvider.get(), apiServiceRequestInterceptorProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_ProvideApiService$polaris_mexProdReleaseFactory create(
      NetworkModule module,
      Provider<ApiEnvironmentHolder> apiEnvironmentHolderProvider,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<ApiServiceRequestInterceptor> apiServiceRequestInterceptorProvider,
      Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideApiService$polaris_mexProdReleaseFactory(module, apiEnvironmentHolderProvider, builderProvider, apiServiceRequestInterceptorProvider, gsonProvider);
  }

  public static ApiServiceProvider provideApiService$polaris_mexProdRelease(NetworkModule instance,
      ApiEnvironmentHolder apiEnvironmentHolder, OkHttpClient.Builder builder,
      ApiServiceRequestInterceptor apiServiceRequestInterceptor, Gson gson) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideApiService$polaris_mexProdRelease(apiEnvironmentHolder, builder, apiServiceRequestInterceptor, gson));
  }
}
