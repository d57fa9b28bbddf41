/*
 * Builds the login-purchase flow's Model by passing the ApiInteractor, the user controller and the
 * payment preferences to ModelModule.provideLoginPurchaseModel. create and the constructor only
 * keep references. get resolves the three providers and delegates to the static provide method,
 * which a caller already holding the dependencies can use directly.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.ui.registration.signup.loginpurchase.LoginPurchaseMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvideLoginPurchaseModelFactory implements Factory<LoginPurchaseMVP.Model> {
  private final ModelModule module;

  private final Provider<ApiInteractor> apiInteractorProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<PaymentPreferences> paymentPreferencesProvider;

  public ModelModule_ProvideLoginPurchaseModelFactory(ModelModule module, Provider<ApiInteractor> apiInteractorProvider, Provider<UserController> userControllerProvider, Provider<PaymentPreferences> paymentPreferencesProvider) {
    this.module = module;
    this.apiInteractorProvider = apiInteractorProvider;
    this.userControllerProvider = userControllerProvider;
    this.paymentPreferencesProvider = paymentPreferencesProvider;
  }

  @Override
  public LoginPurchaseMVP.Model get() {
    // Arguments are evaluated left to right, so the API interactor is obtained before the user
    // controller and the payment preferences. If any provider throws, the module method is not
    // reached.
    return provideLoginPurchaseModel(module, apiInteractorProvider.get(), userControllerProvider.get(), paymentPreferencesProvider.get());
  }

  public static ModelModule_ProvideLoginPurchaseModelFactory create(ModelModule module, Provider<ApiInteractor> apiInteractorProvider, Provider<UserController> userControllerProvider, Provider<PaymentPreferences> paymentPreferencesProvider) {
    return new ModelModule_ProvideLoginPurchaseModelFactory(module, apiInteractorProvider, userControllerProvider, paymentPreferencesProvider);
  }

  public static LoginPurchaseMVP.Model provideLoginPurchaseModel(ModelModule instance, ApiInteractor apiInteractor, UserController userController, PaymentPreferences paymentPreferences) {
    // checkNotNullFromProvides returns the model unchanged, or throws NullPointerException when
    // the module gives back null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginPurchaseModel(apiInteractor, userController, paymentPreferences));
  }
}
