/*
 * Fills the seven injectable fields of CreditCardPaymentFragment from Dagger providers.
 * injectMembers resolves each provider and routes the value through a matching public static
 * setter. Because those setters are public, a component can call them directly with values it has
 * already resolved. The setters write the fragment's fields with no check, so those fields must
 * not be private and must be reachable from this package.
 */
package com.garvatro.citibike.ui.registration.payment.creditcardpayment;

import com.garvatro.citibike.controllers.ABTestsController;
import com.garvatro.citibike.data.providers.BillingCountryDataFetcher;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.ui.registration.payment.PaymentMVP;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditCardPaymentFragment_MembersInjector implements MembersInjector<CreditCardPaymentFragment> {
  private final Provider<PaymentMVP.Presenter> presenterProvider;

  private final Provider<CreditCardPaymentFragmentWrapper> wrapperProvider;

  private final Provider<ConfigDataProvider> configDataProvider;

  private final Provider<BillingCountryDataFetcher> billingCountryDataFetcherProvider;

  private final Provider<SignUpPreferences> signUpPreferencesProvider;

  private final Provider<ABTestsController> abTestsControllerProvider;

  private final Provider<GeneralAnalyticsController> analyticsProvider;

  /**
   * Keeps the providers unresolved; nothing is fetched until injectMembers runs.
   */
  public CreditCardPaymentFragment_MembersInjector(
      Provider<PaymentMVP.Presenter> presenterProvider,
      Provider<CreditCardPaymentFragmentWrapper> wrapperProvider,
      Provider<ConfigDataProvider> configDataProvider,
      Provider<BillingCountryDataFetcher> billingCountryDataFetcherProvider,
      Provider<SignUpPreferences> signUpPreferencesProvider,
      Provider<ABTestsController> abTestsControllerProvider,
      Provider<GeneralAnalyticsController> analyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.wrapperProvider = wrapperProvider;
    this.configDataProvider = configDataProvider;
    this.billingCountryDataFetcherProvider = billingCountryDataFetcherProvider;
    this.signUpPreferencesProvider = signUpPreferencesProvider;
    this.abTestsControllerProvider = abTestsControllerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<CreditCardPaymentFragment> create(
      Provider<PaymentMVP.Presenter> presenterProvider,
      Provider<CreditCardPaymentFragmentWrapper> wrapperProvider,
      Provider<ConfigDataProvider> configDataProvider,
      Provider<BillingCountryDataFetcher> billingCountryDataFetcherProvider,
      Provider<SignUpPreferences> signUpPreferencesProvider,
      Provider<ABTestsController> abTestsControllerProvider,
      Provider<GeneralAnalyticsController> analyticsProvider) {
    return new CreditCardPaymentFragment_MembersInjector(presenterProvider, wrapperProvider, configDataProvider, billingCountryDataFetcherProvider, signUpPreferencesProvider, abTestsControllerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(CreditCardPaymentFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectWrapper(instance, wrapperProvider.get());
    injectConfigDataProvider(instance, configDataProvider.get());
    injectBillingCountryDataFetcher(instance, billingCountryDataFetcherProvider.get());
    injectSignUpPreferences(instance, signUpPreferencesProvider.get());
    injectAbTestsController(instance, abTestsControllerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Plain field write with no null check, so a null presenter is stored as is. Until this runs the
   * fragment's field keeps its prior value.
   */
  public static void injectPresenter(CreditCardPaymentFragment instance, PaymentMVP.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectWrapper(CreditCardPaymentFragment instance, CreditCardPaymentFragmentWrapper wrapper) {
    instance.wrapper = wrapper;
  }

  public static void injectConfigDataProvider(CreditCardPaymentFragment instance, ConfigDataProvider configDataProvider) {
    instance.configDataProvider = configDataProvider;
  }

  /**
   * Like the other setters, this overwrites any earlier value. The setters can run in any order
   * among themselves because none reads another field.
   */
  public static void injectBillingCountryDataFetcher(CreditCardPaymentFragment instance,
      BillingCountryDataFetcher billingCountryDataFetcher) {
    instance.billingCountryDataFetcher = billingCountryDataFetcher;
  }

  public static void injectSignUpPreferences(CreditCardPaymentFragment instance, SignUpPreferences signUpPreferences) {
    instance.signUpPreferences = signUpPreferences;
  }

  public static void injectAbTestsController(CreditCardPaymentFragment instance, ABTestsController abTestsController) {
    instance.abTestsController = abTestsController;
  }

  public static void injectAnalytics(CreditCardPaymentFragment instance, GeneralAnalyticsController analytics) {
    instance.analytics = analytics;
  }
}
