/*
 * Wraps PaymentInfoActivityModule's presenter method as a Factory. The instance form keeps one
 * Provider per dependency, and each get() pulls a value from every provider in a fixed order and
 * hands them to the static providePaymentInfoPresenter. That method calls the module and rejects a
 * null result. DaggerPaymentInfoActivityComponent skips the instance form and calls the static
 * method directly with values it has already resolved. No result is cached, so each get() performs
 * eight provider lookups and one module call.
 */
package com.garvatro.citibike.ui.paymentinfo;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.data.providers.BillingCountryDataFetcher;
import com.garvatro.citibike.data.providers.member.MemberData;
import com.garvatro.citibike.helpers.CryptoHelper;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentInfoActivityModule_ProvidePaymentInfoPresenterFactory implements Factory<PaymentInfoMVP.Presenter> {
  private final PaymentInfoActivityModule module;

  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<MemberData> memberDataProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<BillingCountryDataFetcher> billingCountryDataFetcherProvider;

  private final Provider<ConfigDataProvider> configDataProvider;

  private final Provider<CryptoHelper> cryptoHelperProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<ResProvider> resProvider;

  /**
   * Only stores the providers and never calls them, so no dependency is created or null-checked
   * until get() runs.
   */
  public PaymentInfoActivityModule_ProvidePaymentInfoPresenterFactory(
      PaymentInfoActivityModule module, Provider<ApiInteractor> interactorProvider,
      Provider<MemberData> memberDataProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<BillingCountryDataFetcher> billingCountryDataFetcherProvider,
      Provider<ConfigDataProvider> configDataProvider, Provider<CryptoHelper> cryptoHelperProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<ResProvider> resProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.memberDataProvider = memberDataProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.billingCountryDataFetcherProvider = billingCountryDataFetcherProvider;
    this.configDataProvider = configDataProvider;
    this.cryptoHelperProvider = cryptoHelperProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
    this.resProvider = resProvider;
  }

  @Override
  public PaymentInfoMVP.Presenter get() {
    // The providers are queried left to right, in the same order as the static method's
    // parameters. If one provider throws, the ones after it are never queried and no presenter is
    // built.
    return providePaymentInfoPresenter(module, interactorProvider.get(), memberDataProvider.get(), userPreferencesProvider.get(), billingCountryDataFetcherProvider.get(), configDataProvider.get(), cryptoHelperProvider.get(), generalAnalyticsControllerProvider.get(), resProvider.get());
  }

  /**
   * Equivalent to the constructor. It gives callers a static entry point that takes the same nine
   * arguments in the same order.
   */
  public static PaymentInfoActivityModule_ProvidePaymentInfoPresenterFactory create(
      PaymentInfoActivityModule module, Provider<ApiInteractor> interactorProvider,
      Provider<MemberData> memberDataProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<BillingCountryDataFetcher> billingCountryDataFetcherProvider,
      Provider<ConfigDataProvider> configDataProvider, Provider<CryptoHelper> cryptoHelperProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<ResProvider> resProvider) {
    return new PaymentInfoActivityModule_ProvidePaymentInfoPresenterFactory(module, interactorProvider, memberDataProvider, userPreferencesProvider, billingCountryDataFetcherProvider, configDataProvider, cryptoHelperProvider, generalAnalyticsControllerProvider, resProvider);
  }

  public static PaymentInfoMVP.Presenter providePaymentInfoPresenter(
      PaymentInfoActivityModule instance, ApiInteractor interactor, MemberData memberData,
      UserPreferences userPreferences, BillingCountryDataFetcher billingCountryDataFetcher,
      ConfigDataProvider configDataProvider, CryptoHelper cryptoHelper,
      GeneralAnalyticsController generalAnalyticsController, ResProvider resProvider) {
    // checkNotNullFromProvides throws if the module returns null, so both get() and the
    // component's getPresenter either return a non-null presenter or fail here.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentInfoPresenter(interactor, memberData, userPreferences, billingCountryDataFetcher, configDataProvider, cryptoHelper, generalAnalyticsController, resProvider));
  }
}
