/*
 * Builds InterstitialControllerImpl objects from eight dependency providers. create or the
 * constructor only stores the providers, and nothing is resolved until get. get asks each provider
 * in turn and hands the results to newInstance, which calls the controller constructor with the
 * same argument order. Callers that already hold the dependencies can call newInstance directly
 * and bypass the providers.
 */
package com.garvatro.citibike.controllers.interstitial;

import com.garvatro.citibike.controllers.AlertsController;
import com.garvatro.citibike.controllers.QrUnlockController;
import com.garvatro.citibike.controllers.takeover.TakeOverController;
import com.garvatro.citibike.ui.groupride.GroupRideMVP;
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkController;
import com.garvatro.citibike.ui.main.MainMVP;
import com.garvatro.citibike.ui.main.RideDataProvider;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterstitialControllerImpl_Factory implements Factory<InterstitialControllerImpl> {
  private final Provider<ResProvider> resProvider;

  /**
   * Despite its name, this supplies a MainMVP.MainModel, which reaches the controller as its
   * userPreferences argument.
   */
  private final Provider<MainMVP.MainModel> userPreferencesProvider;

  private final Provider<TakeOverController> takeOverControllerProvider;

  private final Provider<AlertsController> alertsControllerProvider;

  /**
   * Supplies a GroupRideMVP.Presenter, passed on as the groupRideController argument.
   */
  private final Provider<GroupRideMVP.Presenter> groupRideControllerProvider;

  private final Provider<QrUnlockController> qrUnlockControllerProvider;

  private final Provider<LyftAccountLinkController> lyftAccountLinkControllerProvider;

  private final Provider<RideDataProvider> rideDataProvider;

  /**
   * Stores the providers without calling them, so building this factory has no side effects on the
   * dependencies.
   */
  public InterstitialControllerImpl_Factory(Provider<ResProvider> resProvider,
      Provider<MainMVP.MainModel> userPreferencesProvider,
      Provider<TakeOverController> takeOverControllerProvider,
      Provider<AlertsController> alertsControllerProvider,
      Provider<GroupRideMVP.Presenter> groupRideControllerProvider,
      Provider<QrUnlockController> qrUnlockControllerProvider,
      Provider<LyftAccountLinkController> lyftAccountLinkControllerProvider,
      Provider<RideDataProvider> rideDataProvider) {
    this.resProvider = resProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.takeOverControllerProvider = takeOverControllerProvider;
    this.alertsControllerProvider = alertsControllerProvider;
    this.groupRideControllerProvider = groupRideControllerProvider;
    this.qrUnlockControllerProvider = qrUnlockControllerProvider;
    this.lyftAccountLinkControllerProvider = lyftAccountLinkControllerProvider;
    this.rideDataProvider = rideDataProvider;
  }

  @Override
  public InterstitialControllerImpl get() {
    // The providers are queried left to right on each call. Whether repeated gets share
    // dependencies depends on each provider's own scoping, not on this factory.
    return newInstance(resProvider.get(), userPreferencesProvider.get(), takeOverControllerProvider.get(), alertsControllerProvider.get(), groupRideControllerProvider.get(), qrUnlockControllerProvider.get(), lyftAccountLinkControllerProvider.get(), rideDataProvider.get());
  }

  /**
   * Equivalent to the constructor; it takes the providers in the same order.
   */
  public static InterstitialControllerImpl_Factory create(Provider<ResProvider> resProvider,
      Provider<MainMVP.MainModel> userPreferencesProvider,
      Provider<TakeOverController> takeOverControllerProvider,
      Provider<AlertsController> alertsControllerProvider,
      Provider<GroupRideMVP.Presenter> groupRideControllerProvider,
      Provider<QrUnlockController> qrUnlockControllerProvider,
      Provider<LyftAccountLinkController> lyftAccountLinkControllerProvider,
      Provider<RideDataProvider> rideDataProvider) {
    return new InterstitialControllerImpl_Factory(resProvider, userPreferencesProvider, takeOverControllerProvider, alertsControllerProvider, groupRideControllerProvider, qrUnlockControllerProvider, lyftAccountLinkControllerProvider, rideDataProvider);
  }

  /**
   * The parameter order here must match the controller's constructor. Swapping two arguments of
   * the same type would compile but mis-wire the controller.
   */
  public static InterstitialControllerImpl newInstance(ResProvider resProvider,
      MainMVP.MainModel userPreferences, TakeOverController takeOverController,
      AlertsController alertsController, GroupRideMVP.Presenter groupRideController,
      QrUnlockController qrUnlockController, LyftAccountLinkController lyftAccountLinkController,
      RideDataProvider rideDataProvider) {
    return new InterstitialControllerImpl(resProvider, userPreferences, takeOverController, alertsController, groupRideController, qrUnlockController, lyftAccountLinkController, rideDataProvider);
  }
}
