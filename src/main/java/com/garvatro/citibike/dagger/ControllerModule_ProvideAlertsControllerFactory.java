/*
 * Supplies the alerts controller. get() resolves the location controller, user preferences and API
 * interactor, in that order, and passes them to ControllerModule.provideAlertsController. The
 * static helper wraps the module call so that a null controller is rejected with a
 * NullPointerException rather than handed to callers. No value is held between calls, so each
 * get() asks all three providers and the module again.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.AlertsController;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.LocationController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideAlertsControllerFactory implements Factory<AlertsController> {
  private final ControllerModule module;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ApiInteractor> apiInteractorProvider;

  /**
   * Only stores references; no provider is called until get().
   */
  public ControllerModule_ProvideAlertsControllerFactory(ControllerModule module,
      Provider<LocationController> locationControllerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ApiInteractor> apiInteractorProvider) {
    this.module = module;
    this.locationControllerProvider = locationControllerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.apiInteractorProvider = apiInteractorProvider;
  }

  @Override
  public AlertsController get() {
    return provideAlertsController(module, locationControllerProvider.get(), userPreferencesProvider.get(), apiInteractorProvider.get());
  }

  public static ControllerModule_ProvideAlertsControllerFactory create(ControllerModule module,
      Provider<LocationController> locationControllerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ApiInteractor> apiInteractorProvider) {
    return new ControllerModule_ProvideAlertsControllerFactory(module, locationControllerProvider, userPreferencesProvider, apiInteractorProvider);
  }

  /**
   * Lets a caller with already resolved values skip the providers while keeping the same null
   * check as get().
   */
  public static AlertsController provideAlertsController(ControllerModule instance,
      LocationController locationController, UserPreferences userPreferences,
      ApiInteractor apiInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlertsController(locationController, userPreferences, apiInteractor));
  }
}
