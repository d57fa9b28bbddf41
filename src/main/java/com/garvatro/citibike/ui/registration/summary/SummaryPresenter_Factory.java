/*
 * Builds SummaryPresenter objects for dependency injection. The factory keeps one provider per
 * constructor argument; get asks each provider for a value in argument order and hands the six
 * values to newInstance, which calls the SummaryPresenter constructor. The static create method
 * wraps the providers in a factory, and newInstance can be called directly when the dependencies
 * are already in hand.
 */
package com.garvatro.citibike.ui.registration.summary;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SummaryPresenter_Factory implements Factory<SummaryPresenter> {
  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<ConfigDataProvider> configDataProvider;

  private final Provider<SignUpPreferences> signUpPreferencesProvider;

  private final Provider<PaymentPreferences> paymentPreferencesProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  /**
   * Providers are only stored here; none is asked for a value until get runs, so building the
   * factory touches no dependency.
   */
  public SummaryPresenter_Factory(Provider<ApiInteractor> interactorProvider,
      Provider<ConfigDataProvider> configDataProvider,
      Provider<SignUpPreferences> signUpPreferencesProvider,
      Provider<PaymentPreferences> paymentPreferencesProvider,
      Provider<UserController> userControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.interactorProvider = interactorProvider;
    this.configDataProvider = configDataProvider;
    this.signUpPreferencesProvider = signUpPreferencesProvider;
    this.paymentPreferencesProvider = paymentPreferencesProvider;
    this.userControllerProvider = userControllerProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  @Override
  public SummaryPresenter get() {
    // Each call asks all six providers again and returns a new presenter, so a caller wanting one
    // shared presenter has to cache it or wrap the factory in a scoping provider.
    return newInstance(interactorProvider.get(), configDataProvider.get(), signUpPreferencesProvider.get(), paymentPreferencesProvider.get(), userControllerProvider.get(), generalAnalyticsControllerProvider.get());
  }

  public static SummaryPresenter_Factory create(Provider<ApiInteractor> interactorProvider,
      Provider<ConfigDataProvider> configDataProvider,
      Provider<SignUpPreferences> signUpPreferencesProvider,
      Provider<PaymentPreferences> paymentPreferencesProvider,
      Provider<UserController> userControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new SummaryPresenter_Factory(interactorProvider, configDataProvider, signUpPreferencesProvider, paymentPreferencesProvider, userControllerProvider, generalAnalyticsControllerProvider);
  }

  /**
   * Argument order must match the SummaryPresenter constructor: interactor, config provider,
   * sign-up preferences, payment preferences, user controller, analytics controller.
   */
  public static SummaryPresenter newInstance(ApiInteractor interactor,
      ConfigDataProvider configDataProvider, SignUpPreferences signUpPreferences,
      PaymentPreferences paymentPreferences, UserController userController,
      GeneralAnalyticsController generalAnalyticsController) {
    return new SummaryPresenter(interactor, configDataProvider, signUpPreferences, paymentPreferences, userController, generalAnalyticsController);
  }
}
