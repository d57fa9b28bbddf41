/*
 * Turns RegistrationTermsActivityModule's presenter method into a Factory that gets its
 * ApiInteractor and GeneralAnalyticsController from providers. get reads both providers and passes
 * the results, together with the module, to the static providePresenter method. The activity
 * component also calls that static method directly, with values it already holds.
 */
package com.garvatro.citibike.ui.registration.registrationterms;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegistrationTermsActivityModule_ProvidePresenter$polaris_mexProdReleaseFactory implements Factory<RegistrationTermsMVP.Presenter> {
  private final RegistrationTermsActivityModule module;

  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  public RegistrationTermsActivityModule_ProvidePresenter$polaris_mexProdReleaseFactory(
      RegistrationTermsActivityModule module,
      Provider<ApiInteractor> interactorProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  @Override
  public RegistrationTermsMVP.Presenter get() {
    // Both providers are read on every get, in argument order: the interactor first, then the
    // analytics controller.
    return providePresenter$polaris_mexProdRelease(module, interactorProvider.get(), generalAnalyticsControllerProvider.get());
  }

  /**
   * create and the constructor only store the three references; no provider is called until get.
   */
  public static RegistrationTermsActivityModule_ProvidePresenter$polaris_mexProdReleaseFactory create(
      RegistrationTermsActivityModule module,
      Provider<ApiInteractor> interactorProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new RegistrationTermsActivityModule_ProvidePresenter$polaris_mexProdReleaseFactory(module, interactorProvider, generalAnalyticsControllerProvider);
  }

  public static RegistrationTermsMVP.Presenter providePresenter$polaris_mexProdRelease(
      RegistrationTermsActivityModule instance, ApiInteractor interactor,
      GeneralAnalyticsController generalAnalyticsController) {
    // The module's return value is checked, so a null presenter throws a NullPointerException
    // instead of reaching the activity.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter$polaris_mexProdRelease(interactor, generalAnalyticsController));
  }
}
