/*
 * Produces a BillingCountryDataFetcher from an AppModule and four dependency providers: Context,
 * TimeProvider, ApiInteractor and Gson. get resolves all four and forwards them to the static
 * provide method. That method calls the module and rejects a null result. The providers are stored
 * at construction and only called from get.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.data.providers.BillingCountryDataFetcher;
import com.garvatro.citibike.interfaces.TimeProvider;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBillingCountryDataFetcherFactory implements Factory<BillingCountryDataFetcher> {
  private final AppModule module;

  /**
   * This provider and the three below are kept unresolved until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideBillingCountryDataFetcherFactory(AppModule module,
      Provider<Context> contextProvider, Provider<TimeProvider> timeProvider,
      Provider<ApiInteractor> interactorProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
    this.interactorProvider = interactorProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BillingCountryDataFetcher get() {
    // Each get resolves context, time, interactor and Gson in that order and asks the module for a
    // new fetcher. Any caching is left to the module or to whoever wraps this factory.
    return provideBillingCountryDataFetcher(module, contextProvider.get(), timeProvider.get(), interactorProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideBillingCountryDataFetcherFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<TimeProvider> timeProvider,
      Provider<ApiInteractor> interactorProvider, Provider<Gson> gsonProvider) {
    return new AppModule_ProvideBillingCountryDataFetcherFactory(module, contextProvider, timeProvider, interactorProvider, gsonProvider);
  }

  /**
   * Usable directly when the dependencies are already at hand. The argument order must match the
   * module method's parameters.
   */
  public static BillingCountryDataFetcher provideBillingCountryDataFetcher(AppModule instance,
      Context context, TimeProvider timeProvider, ApiInteractor interactor, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideBillingCountryDataFetcher(context, timeProvider, interactor, gson));
  }
}
