/*
 * Builds the main screen's MainMVP.Presenter for Dagger from a PresenterModule and one
 * javax.inject.Provider per dependency. A caller gets the factory through create or the
 * constructor. Each get() then resolves all twenty-five providers in declaration order and passes
 * the resulting objects to the static provideMainPresenter. That method delegates to
 * PresenterModule.provideMainPresenter and rejects a null result through Dagger's Preconditions,
 * so a module that returns null fails at injection rather than later in the screen. No presenter
 * is cached, so every get() call repeats the full resolution and the module call.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.controllers.ABTestsController;
import com.garvatro.citibike.controllers.QrUnlockController;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.controllers.interstitial.InterstitialController;
import com.garvatro.citibike.controllers.quickrenew.QuickRenewController;
import com.garvatro.citibike.controllers.unlock.UnlockController;
import com.garvatro.citibike.data.DataManager;
import com.garvatro.citibike.data.MapDataProvider;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.helpers.HealthTrackController;
import com.garvatro.citibike.helpers.RideCodesHelper;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.interfaces.FirebaseTokenProvider;
import com.garvatro.citibike.push.PushManager;
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkController;
import com.garvatro.citibike.ui.main.MainMVP;
import com.garvatro.citibike.ui.main.MapController;
import com.garvatro.citibike.ui.main.RideDataProvider;
import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.map.MapLayerManager;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lyft.kronos.KronosClock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, which extends Provider, so the object graph can hold this instance
 * wherever a Provider<MainMVP.Presenter> is expected and call get() only when a presenter is
 * actually needed.
 */
public final class PresenterModule_ProvideMainPresenterFactory implements Factory<MainMVP.Presenter> {
  /**
   * The module whose provideMainPresenter method builds the presenter; it is passed as the
   * receiver to the static helper instead of being called directly from get().
   */
  private final PresenterModule module;

  /**
   * None of the provider fields is touched at construction, so building the factory creates none
   * of the dependencies. Whether each get() on them yields a fresh or a shared object depends on
   * how that provider is bound, not on this class.
   */
  private final Provider<MainMVP.MainModel> mainModelProvider;

  private final Provider<MapController> mapControllerProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<MapLayerManager> mapLayerManagerProvider;

  private final Provider<RideCodesHelper> rideCodesHelperProvider;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<UnlockController> unlockControllerProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<QuickRenewController> quickRenewControllerProvider;

  private final Provider<RideDataProvider> rideDataProvider;

  private final Provider<PlanRideMVP.Model> planRideModelProvider;

  private final Provider<HealthTrackController> healthTrackControllerProvider;

  private final Provider<InterstitialController> interstitialControllerProvider;

  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<ConfigDataProvider> configDataProvider;

  private final Provider<ABTestsController> abTestsControllerProvider;

  private final Provider<QrUnlockController> qrUnlockControllerProvider;

  private final Provider<LyftAccountLinkController> lyftAccountLinkControllerProvider;

  private final Provider<ResProvider> resProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<FirebaseTokenProvider> firebaseTokenProvider;

  private final Provider<KronosClock> kronosClockProvider;

  /**
   * Stores the references exactly as passed and checks none of them. A null provider only shows up
   * when get() dereferences it, as a NullPointerException. The parameter order mirrors create and
   * provideMainPresenter.
   */
  public PresenterModule_ProvideMainPresenterFactory(
      PresenterModule module,
      Provider<MainMVP.MainModel> mainModelProvider,
      Provider<MapController> mapControllerProvider,
      Provider<UserController> userControllerProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<MapLayerManager> mapLayerManagerProvider,
      Provider<RideCodesHelper> rideCodesHelperProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<UnlockController> unlockControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<QuickRenewController> quickRenewControllerProvider,
      Provider<RideDataProvider> rideDataProvider,
      Provider<PlanRideMVP.Model> planRideModelProvider,
      Provider<HealthTrackController> healthTrackControllerProvider,
      Provider<InterstitialController> interstitialControllerProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<ConfigDataProvider> configDataProvider,
      Provider<ABTestsController> abTestsControllerProvider,
      Provider<QrUnlockController> qrUnlockControllerProvider,
      Provider<LyftAccountLinkController> lyftAccountLinkControllerProvider,
      Provider<ResProvider> resProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<FirebaseTokenProvider> firebaseTokenProvider,
      Provider<KronosClock> kronosClockProvider) {
    // The same module instance serves every get() call, so any state it holds is seen by each
    // presenter it builds.
    this.module = module;

    this.mainModelProvider = mainModelProvider;

    this.mapControllerProvider = mapControllerProvider;

    this.userControllerProvider = userControllerProvider;

    this.mapDataProvider = mapDataProvider;

    this.dataManagerProvider = dataManagerProvider;

    this.mapLayerManagerProvider = mapLayerManagerProvider;

    this.rideCodesHelperProvider = rideCodesHelperProvider;

    this.locationControllerProvider = locationControllerProvider;

    this.unlockControllerProvider = unlockControllerProvider;

    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;

    this.quickRenewControllerProvider = quickRenewControllerProvider;

    this.rideDataProvider = rideDataProvider;

    this.planRideModelProvider = planRideModelProvider;

    this.healthTrackControllerProvider = healthTrackControllerProvider;

    this.interstitialControllerProvider = interstitialControllerProvider;

    this.firebaseInteractorProvider = firebaseInteractorProvider;

    this.pushManagerProvider = pushManagerProvider;

    this.configDataProvider = configDataProvider;

    this.abTestsControllerProvider = abTestsControllerProvider;

    this.qrUnlockControllerProvider = qrUnlockControllerProvider;

    this.lyftAccountLinkControllerProvider = lyftAccountLinkControllerProvider;

    this.resProvider = resProvider;

    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;

    this.firebaseTokenProvider = firebaseTokenProvider;

    this.kronosClockProvider = kronosClockProvider;
  }

  /**
   * Resolves every dependency again on each call. Java evaluates arguments left to right, so
   * mainModelProvider.get() runs first and kronosClockProvider.get() runs last. If any provider
   * throws, the providers after it are never invoked and no presenter is built.
   */
  @Override
  public MainMVP.Presenter get() {
    // Arguments are matched to provideMainPresenter's parameters by position only, so this list
    // must keep exactly the order of that method's signature.
    return provideMainPresenter(
        module,
        mainModelProvider.get(),
        mapControllerProvider.get(),
        userControllerProvider.get(),
        mapDataProvider.get(),
        dataManagerProvider.get(),
        mapLayerManagerProvider.get(),
        rideCodesHelperProvider.get(),
        locationControllerProvider.get(),
        unlockControllerProvider.get(),
        generalAnalyticsControllerProvider.get(),
        quickRenewControllerProvider.get(),
        rideDataProvider.get(),
        planRideModelProvider.get(),
        healthTrackControllerProvider.get(),
        interstitialControllerProvider.get(),
        firebaseInteractorProvider.get(),
        pushManagerProvider.get(),
        configDataProvider.get(),
        abTestsControllerProvider.get(),
        qrUnlockControllerProvider.get(),
        lyftAccountLinkControllerProvider.get(),
        resProvider.get(),
        firebaseRemoteConfigProvider.get(),
        firebaseTokenProvider.get(),
        kronosClockProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It adds no checks or caching and returns a
   * new factory over the given module and providers on every call.
   */
  public static PresenterModule_ProvideMainPresenterFactory create(
      PresenterModule module,
      Provider<MainMVP.MainModel> mainModelProvider,
      Provider<MapController> mapControllerProvider,
      Provider<UserController> userControllerProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<MapLayerManager> mapLayerManagerProvider,
      Provider<RideCodesHelper> rideCodesHelperProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<UnlockController> unlockControllerProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<QuickRenewController> quickRenewControllerProvider,
      Provider<RideDataProvider> rideDataProvider,
      Provider<PlanRideMVP.Model> planRideModelProvider,
      Provider<HealthTrackController> healthTrackControllerProvider,
      Provider<InterstitialController> interstitialControllerProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<ConfigDataProvider> configDataProvider,
      Provider<ABTestsController> abTestsControllerProvider,
      Provider<QrUnlockController> qrUnlockControllerProvider,
      Provider<LyftAccountLinkController> lyftAccountLinkControllerProvider,
      Provider<ResProvider> resProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<FirebaseTokenProvider> firebaseTokenProvider,
      Provider<KronosClock> kronosClockProvider) {
    // Passes every argument straight through in the same order. Adding a dependency means
    // extending the fields, the constructor, create, get() and provideMainPresenter together, so
    // that all five lists stay aligned.
    return new PresenterModule_ProvideMainPresenterFactory(
        module,
        mainModelProvider,
        mapControllerProvider,
        userControllerProvider,
        mapDataProvider,
        dataManagerProvider,
        mapLayerManagerProvider,
        rideCodesHelperProvider,
        locationControllerProvider,
        unlockControllerProvider,
        generalAnalyticsControllerProvider,
        quickRenewControllerProvider,
        rideDataProvider,
        planRideModelProvider,
        healthTrackControllerProvider,
        interstitialControllerProvider,
        firebaseInteractorProvider,
        pushManagerProvider,
        configDataProvider,
        abTestsControllerProvider,
        qrUnlockControllerProvider,
        lyftAccountLinkControllerProvider,
        resProvider,
        firebaseRemoteConfigProvider,
        firebaseTokenProvider,
        kronosClockProvider);
  }

  /**
   * Takes dependencies that are already resolved and does no provider lookups of its own, so code
   * that has built the objects itself can call it directly without going through get().
   */
  public static MainMVP.Presenter provideMainPresenter(
      PresenterModule instance,
      MainMVP.MainModel mainModel,
      MapController mapController,
      UserController userController,
      MapDataProvider mapDataProvider,
      DataManager dataManager,
      MapLayerManager mapLayerManager,
      RideCodesHelper rideCodesHelper,
      LocationController locationController,
      UnlockController unlockController,
      GeneralAnalyticsController generalAnalyticsController,
      QuickRenewController quickRenewController,
      RideDataProvider rideDataProvider,
      PlanRideMVP.Model planRideModel,
      HealthTrackController healthTrackController,
      InterstitialController interstitialController,
      FirebaseInteractor firebaseInteractor,
      PushManager pushManager,
      ConfigDataProvider configDataProvider,
      ABTestsController abTestsController,
      QrUnlockController qrUnlockController,
      LyftAccountLinkController lyftAccountLinkController,
      ResProvider resProvider,
      FirebaseRemoteConfig firebaseRemoteConfig,
      FirebaseTokenProvider firebaseTokenProvider,
      KronosClock kronosClock) {
    // checkNotNullFromProvides returns the module's presenter unchanged when it is non-null. It
    // throws a NullPointerException when provideMainPresenter returns null, because Dagger treats
    // that binding as non-nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideMainPresenter(mainModel, mapController, userController, mapDataProvider, dataManager, mapLayerManager, rideCodesHelper, locationController, unlockController, generalAnalyticsController, quickRenewController, rideDataProvider, planRideModel, healthTrackController, interstitialController, firebaseInteractor, pushManager, configDataProvider, abTestsController, qrUnlockController, lyftAccountLinkController, resProvider, firebaseRemoteConfig, firebaseTokenProvider, kronosClock));
  }
}
