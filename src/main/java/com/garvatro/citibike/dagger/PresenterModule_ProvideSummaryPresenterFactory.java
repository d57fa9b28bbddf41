/*
 * Supplies the registration summary screen's SummaryMVP.Presenter to Dagger. It keeps the
 * PresenterModule and six providers covering the API interactor, configuration data, sign-up and
 * payment preferences, user controller and analytics. get() resolves them in that order and hands
 * them to provideSummaryPresenter. That method calls the module and throws a NullPointerException
 * on a null result, so a broken binding surfaces at injection time. Nothing is cached between
 * calls.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.ui.registration.summary.SummaryMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideSummaryPresenterFactory implements Factory<SummaryMVP.Presenter> {
  private final PresenterModule module;

  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<ConfigDataProvider> configDataProvider;

  private final Provider<SignUpPreferences> signUpPreferencesProvider;

  private final Provider<PaymentPreferences> paymentPreferencesProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  /**
   * Stores the references unchanged and checks none of them; a null provider fails only when get()
   * dereferences it.
   */
  public PresenterModule_ProvideSummaryPresenterFactory(
      PresenterModule module,
      Provider<ApiInteractor> interactorProvider,
      Provider<ConfigDataProvider> configDataProvider,
      Provider<SignUpPreferences> signUpPreferencesProvider,
      Provider<PaymentPreferences> paymentPreferencesProvider,
      Provider<UserController> userControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.module = module;

    this.interactorProvider = interactorProvider;

    this.configDataProvider = configDataProvider;

    this.signUpPreferencesProvider = signUpPreferencesProvider;

    this.paymentPreferencesProvider = paymentPreferencesProvider;

    this.userControllerProvider = userControllerProvider;

    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  @Override
  public SummaryMVP.Presenter get() {
    // Java evaluates these arguments left to right, so interactorProvider resolves first and
    // generalAnalyticsControllerProvider last. If one throws, the rest are skipped and no
    // presenter is built.
    return provideSummaryPresenter(
        module,
        interactorProvider.get(),
        configDataProvider.get(),
        signUpPreferencesProvider.get(),
        paymentPreferencesProvider.get(),
        userControllerProvider.get(),
        generalAnalyticsControllerProvider.get());
  }

  public static PresenterModule_ProvideSummaryPresenterFactory create(
      PresenterModule module,
      Provider<ApiInteractor> interactorProvider,
      Provider<ConfigDataProvider> configDataProvider,
      Provider<SignUpPreferences> signUpPreferencesProvider,
      Provider<PaymentPreferences> paymentPreferencesProvider,
      Provider<UserController> userControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    // Same argument order as the constructor. Adding a dependency means updating the fields, the
    // constructor, create, get() and provideSummaryPresenter together.
    return new PresenterModule_ProvideSummaryPresenterFactory(module, interactorProvider, configDataProvider, signUpPreferencesProvider, paymentPreferencesProvider, userControllerProvider, generalAnalyticsControllerProvider);
  }

  /**
   * Does no provider lookups, so callers that already hold the built objects can use it directly.
   */
  public static SummaryMVP.Presenter provideSummaryPresenter(
      PresenterModule instance,
      ApiInteractor interactor,
      ConfigDataProvider configDataProvider,
      SignUpPreferences signUpPreferences,
      PaymentPreferences paymentPreferences,
      UserController userController,
      GeneralAnalyticsController generalAnalyticsController) {
    // checkNotNullFromProvides returns the module's presenter unchanged when it is non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideSummaryPresenter(interactor, configDataProvider, signUpPreferences, paymentPreferences, userController, generalAnalyticsController));
  }
}
