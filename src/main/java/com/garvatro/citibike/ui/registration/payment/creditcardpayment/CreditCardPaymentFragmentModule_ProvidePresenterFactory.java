/*
 * Supplies the credit-card payment screen's PaymentMVP.Presenter to Dagger by handing the work to
 * CreditCardPaymentFragmentModule. The factory holds the module and one Provider per dependency.
 * get() resolves all ten providers and passes the results to the static providePresenter, which
 * calls the module and rejects a null result. The static entry point also lets a component skip
 * the Provider wrappers and pass dependencies it has already resolved, as
 * DaggerCreditCardPaymentFragmentComponent does. No state changes after construction.
 */
package com.garvatro.citibike.ui.registration.payment.creditcardpayment;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.helpers.CryptoHelper;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.helpers.LoginHelper;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.registration.payment.PaymentMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every field is final and set once in the constructor, so one instance can serve repeated get()
 * calls without further setup.
 */
public final class CreditCardPaymentFragmentModule_ProvidePresenterFactory implements Factory<PaymentMVP.Presenter> {
  /**
   * Module whose providePresenter method decides how the presenter is built; this factory calls it
   * on every get() and keeps no result.
   */
  private final CreditCardPaymentFragmentModule module;

  private final Provider<ApiInteractor> apiInteractorProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<SignUpPreferences> signUpPreferencesProvider;

  private final Provider<PaymentPreferences> paymentPreferencesProvider;

  private final Provider<CryptoHelper> cryptoHelperProvider;

  private final Provider<LoginHelper> loginHelperProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<ResProvider> resProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<LocationController> locationControllerProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get() runs. Nulls
   * are not checked here and would only fail when get() dereferences them.
   */
  public CreditCardPaymentFragmentModule_ProvidePresenterFactory(
      CreditCardPaymentFragmentModule module,
      Provider<ApiInteractor> apiInteractorProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SignUpPreferences> signUpPreferencesProvider,
      Provider<PaymentPreferences> paymentPreferencesProvider,
      Provider<CryptoHelper> cryptoHelperProvider,
      Provider<LoginHelper> loginHelperProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<ResProvider> resProvider,
      Provider<UserController> userControllerProvider,
      Provider<LocationController> locationControllerProvider) {
    this.module = module;
    this.apiInteractorProvider = apiInteractorProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.signUpPreferencesProvider = signUpPreferencesProvider;
    this.paymentPreferencesProvider = paymentPreferencesProvider;
    this.cryptoHelperProvider = cryptoHelperProvider;
    this.loginHelperProvider = loginHelperProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
    this.resProvider = resProvider;
    this.userControllerProvider = userControllerProvider;
    this.locationControllerProvider = locationControllerProvider;
  }

  @Override
  public PaymentMVP.Presenter get() {
    // Each provider is asked once per call, left to right in parameter order, so a provider that
    // returns fresh instances gives every presenter its own set. Any sharing between presenters
    // comes from the providers or the module, not from this factory.
    return providePresenter(module, apiInteractorProvider.get(), userPreferencesProvider.get(), signUpPreferencesProvider.get(), paymentPreferencesProvider.get(), cryptoHelperProvider.get(), loginHelperProvider.get(), generalAnalyticsControllerProvider.get(), resProvider.get(), userControllerProvider.get(), locationControllerProvider.get());
  }

  /**
   * Static shortcut to the constructor, taking the same eleven arguments in the same order.
   */
  public static CreditCardPaymentFragmentModule_ProvidePresenterFactory create(
      CreditCardPaymentFragmentModule module,
      Provider<ApiInteractor> apiInteractorProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SignUpPreferences> signUpPreferencesProvider,
      Provider<PaymentPreferences> paymentPreferencesProvider,
      Provider<CryptoHelper> cryptoHelperProvider,
      Provider<LoginHelper> loginHelperProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<ResProvider> resProvider,
      Provider<UserController> userControllerProvider,
      Provider<LocationController> locationControllerProvider) {
    return new CreditCardPaymentFragmentModule_ProvidePresenterFactory(module, apiInteractorProvider, userPreferencesProvider, signUpPreferencesProvider, paymentPreferencesProvider, cryptoHelperProvider, loginHelperProvider, generalAnalyticsControllerProvider, resProvider, userControllerProvider, locationControllerProvider);
  }

  /**
   * Usable without a factory instance, so callers that already hold resolved dependencies can pass
   * them straight in. The module is passed explicitly because its providePresenter is an instance
   * method.
   */
  public static PaymentMVP.Presenter providePresenter(CreditCardPaymentFragmentModule instance,
      ApiInteractor apiInteractor, UserPreferences userPreferences,
      SignUpPreferences signUpPreferences, PaymentPreferences paymentPreferences,
      CryptoHelper cryptoHelper, LoginHelper loginHelper,
      GeneralAnalyticsController generalAnalyticsController, ResProvider resProvider,
      UserController userController, LocationController locationController) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so every
    // caller of this method gets a non-null presenter or an exception.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(apiInteractor, userPreferences, signUpPreferences, paymentPreferences, cryptoHelper, loginHelper, generalAnalyticsController, resProvider, userController, locationController));
  }
}
