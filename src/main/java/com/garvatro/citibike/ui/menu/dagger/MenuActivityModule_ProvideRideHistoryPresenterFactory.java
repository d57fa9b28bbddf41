/*
 * Supplies the ride-history presenter to Dagger by resolving five dependency providers and passing
 * their values to the menu module's provide method. Construction and create() only capture the
 * module and providers. Each get() then resolves all five in a fixed order and delegates to the
 * static provideRideHistoryPresenter, which refuses a null result. Unlike the ride-detail factory
 * beside it, no resource or Firebase dependency is involved.
 */
package com.garvatro.citibike.ui.menu.dagger;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.main.RideDataProvider;
import com.garvatro.citibike.ui.menu.mvp.RideHistoryMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuActivityModule_ProvideRideHistoryPresenterFactory implements Factory<RideHistoryMVP.Presenter> {
  private final MenuActivityModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * This data provider is shared with the ride-detail factory's dependency list, so both
   * presenters may see the same instance if it is scoped.
   */
  private final Provider<RideDataProvider> rideDataProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<ConfigDataProvider> configDataProvider;

  public MenuActivityModule_ProvideRideHistoryPresenterFactory(MenuActivityModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<RideDataProvider> rideDataProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<UserController> userControllerProvider,
      Provider<ConfigDataProvider> configDataProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.rideDataProvider = rideDataProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
    this.userControllerProvider = userControllerProvider;
    this.configDataProvider = configDataProvider;
  }

  @Override
  public RideHistoryMVP.Presenter get() {
    // The providers are resolved at call time, not at construction, so a factory created early
    // still picks up dependencies only when the presenter is actually requested.
    return provideRideHistoryPresenter(module, userPreferencesProvider.get(), rideDataProvider.get(), generalAnalyticsControllerProvider.get(), userControllerProvider.get(), configDataProvider.get());
  }

  public static MenuActivityModule_ProvideRideHistoryPresenterFactory create(MenuActivityModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<RideDataProvider> rideDataProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<UserController> userControllerProvider,
      Provider<ConfigDataProvider> configDataProvider) {
    // Only the references are stored here, and no provider is invoked.
    return new MenuActivityModule_ProvideRideHistoryPresenterFactory(module, userPreferencesProvider, rideDataProvider, generalAnalyticsControllerProvider, userControllerProvider, configDataProvider);
  }

  public static RideHistoryMVP.Presenter provideRideHistoryPresenter(MenuActivityModule instance,
      UserPreferences userPreferences, RideDataProvider rideDataProvider,
      GeneralAnalyticsController generalAnalyticsController, UserController userController,
      ConfigDataProvider configDataProvider) {
    // If the module method returns null, checkNotNullFromProvides throws instead of letting a null
    // presenter reach the history screen.
    return Preconditions.checkNotNullFromProvides(instance.provideRideHistoryPresenter(userPreferences, rideDataProvider, generalAnalyticsController, userController, configDataProvider));
  }
}
