/*
 * Builds a ShippingCountryDataFetcher in the AppModule from a Context, a TimeProvider, an
 * ApiInteractor and a Gson. The four dependencies are Providers that get resolves one after
 * another, in constructor order, on every call. The resolved values pass through the static
 * helper, which calls provideShippingCountryDataFetcher and throws on a null result. No instance
 * is retained, so each get call runs the module method afresh.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.data.providers.ShippingCountryDataFetcher;
import com.garvatro.citibike.interfaces.TimeProvider;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideShippingCountryDataFetcherFactory
    implements Factory<ShippingCountryDataFetcher> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Holds a Provider of a TimeProvider, not a TimeProvider; get calls it to obtain the
   * TimeProvider passed on.
   */
  private final Provider<TimeProvider> timeProvider;

  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Stores the arguments as given; nothing is resolved at construction.
   */
  public AppModule_ProvideShippingCountryDataFetcherFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<TimeProvider> timeProvider,
      Provider<ApiInteractor> interactorProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
    this.interactorProvider = interactorProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ShippingCountryDataFetcher get() {
    // The Context is fetched first and the Gson last; if an earlier Provider throws, the later
    // ones are not asked.
    return provideShippingCountryDataFetcher(
        module,
        contextProvider.get(),
        timeProvider.get(),
        interactorProvider.get(),
        gsonProvider.get());
  }

  public static AppModule_ProvideShippingCountryDataFetcherFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<TimeProvider> timeProvider,
      Provider<ApiInteractor> interactorProvider,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvideShippingCountryDataFetcherFactory(
        module, contextProvider, timeProvider, interactorProvider, gsonProvider);
  }

  /**
   * Callable with resolved instances; a null from the module triggers a NullPointerException
   * instead of a null return.
   */
  public static ShippingCountryDataFetcher provideShippingCountryDataFetcher(
      AppModule instance,
      Context context,
      TimeProvider timeProvider,
      ApiInteractor interactor,
      Gson gson) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideShippingCountryDataFetcher(context, timeProvider, interactor, gson));
  }
}
