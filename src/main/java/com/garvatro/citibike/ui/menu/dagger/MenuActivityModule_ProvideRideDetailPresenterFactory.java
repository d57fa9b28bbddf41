/*
 * Builds the ride-detail presenter for Dagger from the menu module plus seven dependencies, each
 * held as a provider. The constructor and create() only store the module and the providers, and
 * nothing is resolved until get() runs. get() asks every provider for a value and passes them to
 * the static provideRideDetailPresenter, which calls the module's own provide method. That static
 * method also rejects a null result. It is public, so code holding the dependencies directly can
 * build the presenter without going through the providers.
 */
package com.garvatro.citibike.ui.menu.dagger;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.main.RideDataProvider;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.menu.mvp.RideDetailMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuActivityModule_ProvideRideDetailPresenterFactory implements Factory<RideDetailMVP.Presenter> {
  /**
   * The module instance owns the real construction logic, and this factory only forwards arguments
   * to it.
   */
  private final MenuActivityModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ResProvider> resProvider;

  private final Provider<RideDataProvider> rideDataProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<ConfigDataProvider> configDataProvider;

  /**
   * This is the one dependency the ride-history factory in the same package does not take, so the
   * two presenters are wired from different sets.
   */
  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  public MenuActivityModule_ProvideRideDetailPresenterFactory(MenuActivityModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ResProvider> resProvider, Provider<RideDataProvider> rideDataProvider,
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

  @Override
  public RideDetailMVP.Presenter get() {
    // Every provider is queried on every call, so any dependency that is not scoped may arrive as
    // a new object for each presenter. The argument order must match the module method's parameter
    // order exactly.
    return provideRideDetailPresenter(module, userPreferencesProvider.get(), resProvider.get(), rideDataProvider.get(), generalAnalyticsControllerProvider.get(), userControllerProvider.get(), configDataProvider.get(), firebaseInteractorProvider.get());
  }

  /**
   * Equivalent to the constructor: it stores the module and providers without calling any of them,
   * so graph setup never triggers dependency creation.
   */
  public static MenuActivityModule_ProvideRideDetailPresenterFactory create(MenuActivityModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ResProvider> resProvider, Provider<RideDataProvider> rideDataProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<UserController> userControllerProvider,
      Provider<ConfigDataProvider> configDataProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider) {
    return new MenuActivityModule_ProvideRideDetailPresenterFactory(module, userPreferencesProvider, resProvider, rideDataProvider, generalAnalyticsControllerProvider, userControllerProvider, configDataProvider, firebaseInteractorProvider);
  }

  public static RideDetailMVP.Presenter provideRideDetailPresenter(MenuActivityModule instance,
      UserPreferences userPreferences, ResProvider resProvider, RideDataProvider rideDataProvider,
      GeneralAnalyticsController generalAnalyticsController, UserController userController,
      ConfigDataProvider configDataProvider, FirebaseInteractor firebaseInteractor) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers of get() never receive a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideRideDetailPresenter(userPreferences, resProvider, rideDataProvider, generalAnalyticsController, userController, configDataProvider, firebaseInteractor));
  }
}
