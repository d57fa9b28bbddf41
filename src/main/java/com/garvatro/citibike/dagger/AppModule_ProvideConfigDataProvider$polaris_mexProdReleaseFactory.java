/*
 * Produces a ConfigDataProvider from an AppModule and providers for Context, TimeProvider,
 * ApiInteractor and Gson. get resolves all four on each call and forwards them to the static
 * method. That method calls the module's provide method and rejects a null result. The takes the
 * same inputs as the billing-country fetcher factory, but feeds a different module method.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.interfaces.TimeProvider;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideConfigDataProvider$polaris_mexProdReleaseFactory implements Factory<ConfigDataProvider> {
  private final AppModule module;

  /**
   * The four providers are stored at construction and not called until get.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideConfigDataProvider$polaris_mexProdReleaseFactory(AppModule module,
      Provider<Context> contextProvider, Provider<TimeProvider> timeProvider,
      Provider<ApiInteractor> interactorProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
    this.interactorProvider = interactorProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ConfigDataProvider get() {
    // The dependencies are resolved in parameter order on every call. Whether the same
    // ConfigDataProvider comes back each time is up to the module method or a scoping wrapper.
    return provideConfigDataProvider$polaris_mexProdRelease(module, contextProvider.get(), timeProvider.get(), interactorProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideConfigDataProvider$polaris_mexProdReleaseFactory create(
      AppModule module, Provider<Context> contextProvider, Provider<TimeProvider> timeProvider,
      Provider<ApiInteractor> interactorProvider, Provider<Gson> gsonProvider) {
    return new AppModule_ProvideConfigDataProvider$polaris_mexProdReleaseFactory(module, contextProvider, timeProvider, interactorProvider, gsonProvider);
  }

  /**
   * Lets callers that already hold the four dependencies skip the providers. Their order must
   * match the module method's parameters.
   */
  public static ConfigDataProvider provideConfigDataProvider$polaris_mexProdRelease(AppModule instance,
      Context context, TimeProvider timeProvider, ApiInteractor interactor, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfigDataProvider$polaris_mexProdRelease(context, timeProvider, interactor, gson));
  }
}
