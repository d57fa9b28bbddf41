/*
 * Supplies LastRideDetailMVP.Presenter objects to Dagger by calling
 * MenuActivityModule.provideLastRideDetailPresenter with seven dependencies. The factory stores
 * the module and one Provider for each dependency. get() pulls a value from every Provider in
 * parameter order and passes them, with the module, to the static provideLastRideDetailPresenter,
 * which rejects a null result. create() mirrors the constructor's parameters. The static method
 * can also be called with ready-made values, bypassing the Providers.
 */
package com.garvatro.citibike.ui.menu.dagger;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.main.RideDataProvider;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.menu.mvp.LastRideDetailMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuActivityModule_ProvideLastRideDetailPresenterFactory implements Factory<LastRideDetailMVP.Presenter> {
  /**
   * Stored without a null check, so a null module shows up as a NullPointerException on the first
   * get(), not at construction.
   */
  private final MenuActivityModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ResProvider> resProvider;

  private final Provider<RideDataProvider> rideDataProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<ConfigDataProvider> configDataProvider;

  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  public MenuActivityModule_ProvideLastRideDetailPresenterFactory(MenuActivityModule module,
      Provider<UserPreferences> userPreferencesProvider, Provider<ResProvider> resProvider,
      Provider<RideDataProvider> rideDataProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<UserController> userControllerProvider,
      Provider<ConfigDataProvider> configDataProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.resProvider = resProvider;
    this.rideDataProvider = rideDataProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
    this.userControllerProvider = userControllerProvider;
    this.configDataProvider = configDataProvider;
    this.firebaseInteractorProvider = firebaseInteractorProvider;
  }

  /**
   * Every call asks all seven Providers again, left to right. An unscoped Provider therefore
   * yields fresh objects each time, and whether the presenter itself is new depends on the module
   * method. If one Provider throws, the ones after it are not called and no presenter is built.
   */
  @Override
  public LastRideDetailMVP.Presenter get() {
    return provideLastRideDetailPresenter(module, userPreferencesProvider.get(), resProvider.get(), rideDataProvider.get(), generalAnalyticsControllerProvider.get(), userControllerProvider.get(), configDataProvider.get(), firebaseInteractorProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameter order. It adds no checks of its
   * own.
   */
  public static MenuActivityModule_ProvideLastRideDetailPresenterFactory create(
      MenuActivityModule module, Provider<UserPreferences> userPreferencesProvider,
      Provider<ResProvider> resProvider, Provider<RideDataProvider> rideDataProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<UserController> userControllerProvider,
      Provider<ConfigDataProvider> configDataProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider) {
    return new MenuActivityModule_ProvideLastRideDetailPresenterFactory(module, userPreferencesProvider, resProvider, rideDataProvider, generalAnalyticsControllerProvider, userControllerProvider, configDataProvider, firebaseInteractorProvider);
  }

  /**
   * Usable without any Provider. For example, a caller holding the seven objects can call this
   * directly and get the same null-checked presenter get() would build.
   */
  public static LastRideDetailMVP.Presenter provideLastRideDetailPresenter(MenuActivityModule instance,
      UserPreferences userPreferences, ResProvider resProvider, RideDataProvider rideDataProvider,
      GeneralAnalyticsController generalAnalyticsController, UserController userController,
      ConfigDataProvider configDataProvider, FirebaseInteractor firebaseInteractor) {
    // A null return from the module throws NullPointerException here, so no caller of this factory
    // ever receives a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideLastRideDetailPresenter(userPreferences, resProvider, rideDataProvider, generalAnalyticsController, userController, configDataProvider, firebaseInteractor));
  }
}
