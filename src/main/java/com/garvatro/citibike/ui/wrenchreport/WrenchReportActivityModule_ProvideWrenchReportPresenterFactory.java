/*
 * Wraps the module's presenter-providing method so it can be used as a Factory. The instance form
 * holds the module and four providers and resolves them only when get() runs. The static
 * provideWrenchReportPresenter takes values that are already resolved, which lets the component
 * call it without building a factory. Both paths reject a null result from the module.
 */
package com.garvatro.citibike.ui.wrenchreport;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.prefs.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WrenchReportActivityModule_ProvideWrenchReportPresenterFactory implements Factory<WrenchReportMVP.Presenter> {
  private final WrenchReportActivityModule module;

  private final Provider<ConfigDataProvider> configDataProvider;

  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public WrenchReportActivityModule_ProvideWrenchReportPresenterFactory(
      WrenchReportActivityModule module,
      Provider<ConfigDataProvider> configDataProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider,
      Provider<ApiInteractor> interactorProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.configDataProvider = configDataProvider;
    this.firebaseInteractorProvider = firebaseInteractorProvider;
    this.interactorProvider = interactorProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public WrenchReportMVP.Presenter get() {
    // Each call asks every provider for a value again, so what the presenter receives depends on
    // how those providers scope their objects.
    return provideWrenchReportPresenter(module, configDataProvider.get(), firebaseInteractorProvider.get(), interactorProvider.get(), userPreferencesProvider.get());
  }

  /**
   * This does the same as the constructor. No argument is null-checked, so a null provider only
   * fails later, when get() dereferences it.
   */
  public static WrenchReportActivityModule_ProvideWrenchReportPresenterFactory create(
      WrenchReportActivityModule module,
      Provider<ConfigDataProvider> configDataProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider,
      Provider<ApiInteractor> interactorProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new WrenchReportActivityModule_ProvideWrenchReportPresenterFactory(module, configDataProvider, firebaseInteractorProvider, interactorProvider, userPreferencesProvider);
  }

  public static WrenchReportMVP.Presenter provideWrenchReportPresenter(
      WrenchReportActivityModule instance, ConfigDataProvider configDataProvider,
      FirebaseInteractor firebaseInteractor, ApiInteractor interactor,
      UserPreferences userPreferences) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideWrenchReportPresenter(configDataProvider, firebaseInteractor, interactor, userPreferences));
  }
}
