/*
 * Supplies the rental-code screen's RentalCodeMVP.Presenter to Dagger. get() resolves the model,
 * ride data, user, analytics and location providers, in that order. It passes them to
 * provideRentalCodePresenter, which calls the PresenterModule method and throws a
 * NullPointerException if that method returns null. Nothing is cached, so each get() returns
 * whatever a fresh module call produces.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.ui.main.RideDataProvider;
import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.rentalcode.RentalCodeMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideRentalCodePresenterFactory implements Factory<RentalCodeMVP.Presenter> {
  private final PresenterModule module;

  private final Provider<RentalCodeMVP.Model> modelProvider;

  private final Provider<RideDataProvider> rideDataProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<LocationController> locationControllerProvider;

  /**
   * References are stored without checks; a null provider surfaces only when get() calls it.
   */
  public PresenterModule_ProvideRentalCodePresenterFactory(
      PresenterModule module,
      Provider<RentalCodeMVP.Model> modelProvider,
      Provider<RideDataProvider> rideDataProvider,
      Provider<UserController> userControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<LocationController> locationControllerProvider) {
    this.module = module;

    this.modelProvider = modelProvider;

    this.rideDataProvider = rideDataProvider;

    this.userControllerProvider = userControllerProvider;

    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;

    this.locationControllerProvider = locationControllerProvider;
  }

  @Override
  public RentalCodeMVP.Presenter get() {
    // Arguments evaluate left to right, so modelProvider is resolved first and
    // locationControllerProvider last. An exception from one provider skips the later ones and the
    // module call.
    return provideRentalCodePresenter(
        module,
        modelProvider.get(),
        rideDataProvider.get(),
        userControllerProvider.get(),
        generalAnalyticsControllerProvider.get(),
        locationControllerProvider.get());
  }

  public static PresenterModule_ProvideRentalCodePresenterFactory create(
      PresenterModule module,
      Provider<RentalCodeMVP.Model> modelProvider,
      Provider<RideDataProvider> rideDataProvider,
      Provider<UserController> userControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<LocationController> locationControllerProvider) {
    // Returns a new factory on every call; no existing instance is reused.
    return new PresenterModule_ProvideRentalCodePresenterFactory(module, modelProvider, rideDataProvider, userControllerProvider, generalAnalyticsControllerProvider, locationControllerProvider);
  }

  /**
   * Does no provider lookups, so it works with objects resolved elsewhere. Its argument order must
   * match PresenterModule.provideRentalCodePresenter, because values are forwarded by position.
   */
  public static RentalCodeMVP.Presenter provideRentalCodePresenter(
      PresenterModule instance,
      RentalCodeMVP.Model model,
      RideDataProvider rideDataProvider,
      UserController userController,
      GeneralAnalyticsController generalAnalyticsController,
      LocationController locationController) {
    return Preconditions.checkNotNullFromProvides(instance.provideRentalCodePresenter(model, rideDataProvider, userController, generalAnalyticsController, locationController));
  }
}
