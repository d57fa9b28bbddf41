/*
 * Supplies the settings screen's SettingsMVP.Presenter to Dagger from a PresenterModule and five
 * providers: the settings model, logout controller, analytics controller, API interactor and
 * location helper. Each get() resolves them in that order and calls provideSettingsPresenter. That
 * method forwards to the module and turns a null result into a NullPointerException. No result is
 * kept between calls.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.helpers.LocationHelper;
import com.garvatro.citibike.ui.logout.LogoutController;
import com.garvatro.citibike.ui.map.settings.mvp.SettingsMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideSettingsPresenterFactory implements Factory<SettingsMVP.Presenter> {
  /**
   * Receiver for the construction call; the factory itself only routes resolved dependencies to
   * this module.
   */
  private final PresenterModule module;

  private final Provider<SettingsMVP.Model> modelProvider;

  private final Provider<LogoutController> logoutControllerProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  /**
   * Just stores what it is given. Null providers are not rejected here and would fail later,
   * inside get().
   */
  public PresenterModule_ProvideSettingsPresenterFactory(
      PresenterModule module,
      Provider<SettingsMVP.Model> modelProvider,
      Provider<LogoutController> logoutControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<ApiInteractor> interactorProvider,
      Provider<LocationHelper> locationHelperProvider) {
    this.module = module;

    this.modelProvider = modelProvider;

    this.logoutControllerProvider = logoutControllerProvider;

    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;

    this.interactorProvider = interactorProvider;

    this.locationHelperProvider = locationHelperProvider;
  }

  @Override
  public SettingsMVP.Presenter get() {
    // Each provider is asked once per get() call, left to right. If interactorProvider throws, for
    // instance, locationHelperProvider is never reached and the module is not called.
    return provideSettingsPresenter(
        module,
        modelProvider.get(),
        logoutControllerProvider.get(),
        generalAnalyticsControllerProvider.get(),
        interactorProvider.get(),
        locationHelperProvider.get());
  }

  public static PresenterModule_ProvideSettingsPresenterFactory create(
      PresenterModule module,
      Provider<SettingsMVP.Model> modelProvider,
      Provider<LogoutController> logoutControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<ApiInteractor> interactorProvider,
      Provider<LocationHelper> locationHelperProvider) {
    return new PresenterModule_ProvideSettingsPresenterFactory(module, modelProvider, logoutControllerProvider, generalAnalyticsControllerProvider, interactorProvider, locationHelperProvider);
  }

  /**
   * Works on already-resolved objects and does no lookups, so it can be called directly with
   * hand-built dependencies. Values go to the module by position, in the order of its signature.
   */
  public static SettingsMVP.Presenter provideSettingsPresenter(
      PresenterModule instance,
      SettingsMVP.Model model,
      LogoutController logoutController,
      GeneralAnalyticsController generalAnalyticsController,
      ApiInteractor interactor,
      LocationHelper locationHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsPresenter(model, logoutController, generalAnalyticsController, interactor, locationHelper));
  }
}
