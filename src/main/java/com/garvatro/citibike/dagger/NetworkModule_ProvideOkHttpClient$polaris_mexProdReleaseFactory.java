/*
 * Supplies OkHttpClient.Builder straight from NetworkModule with no other dependencies, so get()
 * and the static method both reduce to one module call plus a null check.
 */
package com.garvatro.citibike.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClient$polaris_mexProdReleaseFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;

  public NetworkModule_ProvideOkHttpClient$polaris_mexProdReleaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    // Every call reaches the module again; whether callers share one builder depends on the
    // module, not on this factory.
    return provideOkHttpClient$polaris_mexProdRelease(module);
  }

  public static NetworkModule_ProvideOkHttpClient$polaris_mexProdReleaseFactory create(
      NetworkModule module) {
    return new NetworkModule_ProvideOkHttpClient$polaris_mexProdReleaseFactory(module);
  }

  public static OkHttpClient.Builder provideOkHttpClient$polaris_mexProdRelease(
      NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient$polaris_mexProdRelease());
  }
}
