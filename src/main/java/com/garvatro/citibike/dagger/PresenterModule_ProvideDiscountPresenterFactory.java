/*
 * Builds the discount presenter by resolving an ApiInteractor, SignUpPreferences, UserController
 * and GeneralAnalyticsController and passing them to PresenterModule. get() looks up all four
 * providers at call time and delegates to the static method, which calls the module and rejects a
 * null presenter. The ApiInteractor it consumes is the type that the NetworkModule interactor
 * factory in this package produces.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.ui.registration.discount.DiscountMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideDiscountPresenterFactory implements Factory<DiscountMVP.Presenter> {
  private final PresenterModule module;

  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<SignUpPreferences> signUpPreferencesProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  /**
   * The constructor only stores the five references; no provider is touched until get().
   */
  public PresenterModule_ProvideDiscountPresenterFactory(PresenterModule module,
      Provider<ApiInteractor> interactorProvider,
      Provider<SignUpPreferences> signUpPreferencesProvider,
      Provider<UserController> userControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.signUpPreferencesProvider = signUpPreferencesProvider;
    this.userControllerProvider = userControllerProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  @Override
  public DiscountMVP.Presenter get() {
    // Providers are resolved left to right, the interactor first and the analytics controller
    // last. A failure in any of them stops the call before the module is invoked.
    return provideDiscountPresenter(module, interactorProvider.get(), signUpPreferencesProvider.get(), userControllerProvider.get(), generalAnalyticsControllerProvider.get());
  }

  public static PresenterModule_ProvideDiscountPresenterFactory create(PresenterModule module,
      Provider<ApiInteractor> interactorProvider,
      Provider<SignUpPreferences> signUpPreferencesProvider,
      Provider<UserController> userControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new PresenterModule_ProvideDiscountPresenterFactory(module, interactorProvider, signUpPreferencesProvider, userControllerProvider, generalAnalyticsControllerProvider);
  }

  public static DiscountMVP.Presenter provideDiscountPresenter(PresenterModule instance,
      ApiInteractor interactor, SignUpPreferences signUpPreferences,
      UserController userController,
      GeneralAnalyticsController generalAnalyticsController) {
    // NullPointerException is thrown here if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDiscountPresenter(interactor, signUpPreferences, userController, generalAnalyticsController));
  }
}
