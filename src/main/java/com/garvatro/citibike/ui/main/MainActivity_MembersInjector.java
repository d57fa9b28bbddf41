/*
 * Holds one javax.inject.Provider per injectable MainActivity field and writes them into an
 * activity. injectMembers asks every provider once per call, in a fixed order, and hands each
 * value to a static setter that assigns the activity field directly. The static setters also stand
 * alone: DaggerMainActivityComponent calls them without going through any Provider. Because the
 * setters write the fields directly, those MainActivity fields must be visible within this
 * package.
 */
package com.garvatro.citibike.ui.main;

import com.garvatro.citibike.RateAppController;
import com.garvatro.citibike.animations.MapAnimationManager;
import com.garvatro.citibike.dagger.ApiEnvironmentHolder;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.helpers.LocationHelper;
import com.garvatro.citibike.ui.groupride.GroupRideMVP;
import com.garvatro.citibike.ui.map.DetailManager;
import com.garvatro.citibike.ui.map.RideInProgressManager;
import com.garvatro.citibike.ui.map.docklessunlock.DocklessUnlockMVP;
import com.garvatro.citibike.ui.nfc.NfcMVP;
import com.garvatro.citibike.ui.qrunlock.QrUnlockMVP;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no activity state; one injector can fill any number of MainActivity instances, each
 * getting whatever its providers yield at that moment.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each Provider field is stored as passed; none is null-checked here, so a null provider only
   * fails when injectMembers calls get() on it.
   */
  private final Provider<MainMVP.Presenter> presenterProvider;

  private final Provider<DetailManager> detailManagerProvider;

  private final Provider<RideInProgressManager> rideInProgressManagerProvider;

  private final Provider<MapAnimationManager> animationManagerProvider;

  private final Provider<NfcMVP.View> nfcViewProvider;

  private final Provider<DocklessUnlockMVP.View> docklessUnlockViewProvider;

  private final Provider<RateAppController> rateAppControllerProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<GroupRideMVP.View> groupRideViewProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<QrUnlockMVP.View> qrUnlockViewProvider;

  private final Provider<ApiEnvironmentHolder> holderProvider;

  /**
   * Twelve providers in a fixed order; they are all different types, so passing them in the wrong
   * order fails at compile time rather than filling the wrong field.
   */
  public MainActivity_MembersInjector(
      Provider<MainMVP.Presenter> presenterProvider,
      Provider<DetailManager> detailManagerProvider,
      Provider<RideInProgressManager> rideInProgressManagerProvider,
      Provider<MapAnimationManager> animationManagerProvider,
      Provider<NfcMVP.View> nfcViewProvider,
      Provider<DocklessUnlockMVP.View> docklessUnlockViewProvider,
      Provider<RateAppController> rateAppControllerProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<GroupRideMVP.View> groupRideViewProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<QrUnlockMVP.View> qrUnlockViewProvider, Provider<ApiEnvironmentHolder> holderProvider) {
    this.presenterProvider = presenterProvider;
    this.detailManagerProvider = detailManagerProvider;
    this.rideInProgressManagerProvider = rideInProgressManagerProvider;
    this.animationManagerProvider = animationManagerProvider;
    this.nfcViewProvider = nfcViewProvider;
    this.docklessUnlockViewProvider = docklessUnlockViewProvider;
    this.rateAppControllerProvider = rateAppControllerProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.groupRideViewProvider = groupRideViewProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
    this.qrUnlockViewProvider = qrUnlockViewProvider;
    this.holderProvider = holderProvider;
  }

  /**
   * Same as the constructor, exposed as a factory returning the MembersInjector interface so
   * callers need not name this class.
   */
  public static MembersInjector<MainActivity> create(Provider<MainMVP.Presenter> presenterProvider,
      Provider<DetailManager> detailManagerProvider,
      Provider<RideInProgressManager> rideInProgressManagerProvider,
      Provider<MapAnimationManager> animationManagerProvider,
      Provider<NfcMVP.View> nfcViewProvider,
      Provider<DocklessUnlockMVP.View> docklessUnlockViewProvider,
      Provider<RateAppController> rateAppControllerProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<GroupRideMVP.View> groupRideViewProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<QrUnlockMVP.View> qrUnlockViewProvider, Provider<ApiEnvironmentHolder> holderProvider) {
    return new MainActivity_MembersInjector(presenterProvider, detailManagerProvider, rideInProgressManagerProvider, animationManagerProvider, nfcViewProvider, docklessUnlockViewProvider, rateAppControllerProvider, locationHelperProvider, groupRideViewProvider, generalAnalyticsControllerProvider, qrUnlockViewProvider, holderProvider);
  }

  /**
   * Calls get() on every provider on each call, so whether two injected activities share an object
   * depends only on each provider. A value of null from a provider is stored as is, since the
   * setters do no checks.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Order matches the field order; if a provider throws, earlier fields are already set and
    // later ones keep their previous values.
    injectPresenter(instance, presenterProvider.get());
    // A provider that builds on demand, like getDetailManager() in the component, gives each
    // activity a new DetailManager here.
    injectDetailManager(instance, detailManagerProvider.get());
    injectRideInProgressManager(instance, rideInProgressManagerProvider.get());
    injectAnimationManager(instance, animationManagerProvider.get());
    injectNfcView(instance, nfcViewProvider.get());
    injectDocklessUnlockView(instance, docklessUnlockViewProvider.get());
    injectRateAppController(instance, rateAppControllerProvider.get());
    injectLocationHelper(instance, locationHelperProvider.get());
    injectGroupRideView(instance, groupRideViewProvider.get());
    injectGeneralAnalyticsController(instance, generalAnalyticsControllerProvider.get());
    injectQrUnlockView(instance, qrUnlockViewProvider.get());
    // The ApiEnvironmentHolder lands in the activity's field named holder, not a field named after
    // its type.
    injectHolder(instance, holderProvider.get());
  }

  /**
   * Each setter only overwrites one field; calling one twice simply replaces the earlier value,
   * with nothing released or checked.
   */
  public static void injectPresenter(MainActivity instance, MainMVP.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDetailManager(MainActivity instance, DetailManager detailManager) {
    instance.detailManager = detailManager;
  }

  public static void injectRideInProgressManager(MainActivity instance,
      RideInProgressManager rideInProgressManager) {
    instance.rideInProgressManager = rideInProgressManager;
  }

  public static void injectAnimationManager(MainActivity instance,
      MapAnimationManager animationManager) {
    instance.animationManager = animationManager;
  }

  public static void injectNfcView(MainActivity instance, NfcMVP.View nfcView) {
    instance.nfcView = nfcView;
  }

  public static void injectDocklessUnlockView(MainActivity instance,
      DocklessUnlockMVP.View docklessUnlockView) {
    instance.docklessUnlockView = docklessUnlockView;
  }

  public static void injectRateAppController(MainActivity instance,
      RateAppController rateAppController) {
    instance.rateAppController = rateAppController;
  }

  public static void injectLocationHelper(MainActivity instance, LocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }

  public static void injectGroupRideView(MainActivity instance, GroupRideMVP.View groupRideView) {
    instance.groupRideView = groupRideView;
  }

  public static void injectGeneralAnalyticsController(MainActivity instance,
      GeneralAnalyticsController generalAnalyticsController) {
    instance.generalAnalyticsController = generalAnalyticsController;
  }

  public static void injectQrUnlockView(MainActivity instance, QrUnlockMVP.View qrUnlockView) {
    instance.qrUnlockView = qrUnlockView;
  }

  public static void injectHolder(MainActivity instance, ApiEnvironmentHolder holder) {
    instance.holder = holder;
  }
}
