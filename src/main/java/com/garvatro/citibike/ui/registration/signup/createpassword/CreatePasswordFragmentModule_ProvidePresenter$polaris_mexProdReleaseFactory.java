/*
 * Supplies the create-password presenter to Dagger. The factory holds the module and four
 * dependency providers. Each get() pulls one value from every provider and passes them, with the
 * module, to the static providePresenter$polaris_mexProdRelease helper. That helper calls the
 * module's provider method and rejects a null result. Components that build the presenter
 * directly, without a factory instance, call the same helper, so they get the same null check.
 */
package com.garvatro.citibike.ui.registration.signup.createpassword;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CreatePasswordFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory implements Factory<CreatePasswordMVP.Presenter> {
  /**
   * Module instance whose provider method actually builds the presenter; every get() on this
   * factory goes through this one instance.
   */
  private final CreatePasswordFragmentModule module;

  private final Provider<SignUpPreferences> signUpPreferencesProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<ResProvider> resProvider;

  private final Provider<ApiInteractor> apiInteractorProvider;

  public CreatePasswordFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory(
      CreatePasswordFragmentModule module,
      Provider<SignUpPreferences> signUpPreferencesProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<ResProvider> resProvider,
      Provider<ApiInteractor> apiInteractorProvider) {
    this.module = module;
    this.signUpPreferencesProvider = signUpPreferencesProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
    this.resProvider = resProvider;
    this.apiInteractorProvider = apiInteractorProvider;
  }

  @Override
  public CreatePasswordMVP.Presenter get() {
    // Providers are read in the order of the module method's parameters. Nothing is cached here,
    // so each get() asks every provider again and calls the module method again.
    return providePresenter$polaris_mexProdRelease(module, signUpPreferencesProvider.get(), generalAnalyticsControllerProvider.get(), resProvider.get(), apiInteractorProvider.get());
  }

  /**
   * Static entry point for wiring the graph; it is equivalent to calling the constructor with the
   * same arguments.
   */
  public static CreatePasswordFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory create(
      CreatePasswordFragmentModule module,
      Provider<SignUpPreferences> signUpPreferencesProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<ResProvider> resProvider,
      Provider<ApiInteractor> apiInteractorProvider) {
    return new CreatePasswordFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory(module, signUpPreferencesProvider, generalAnalyticsControllerProvider, resProvider, apiInteractorProvider);
  }

  public static CreatePasswordMVP.Presenter providePresenter$polaris_mexProdRelease(
      CreatePasswordFragmentModule instance, SignUpPreferences signUpPreferences,
      GeneralAnalyticsController generalAnalyticsController, ResProvider resProvider,
      ApiInteractor apiInteractor) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // because the presenter binding is not nullable.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter$polaris_mexProdRelease(signUpPreferences, generalAnalyticsController, resProvider, apiInteractor));
  }
}
