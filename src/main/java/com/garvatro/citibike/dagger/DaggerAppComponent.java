/*
 * Builds and holds the application's dependency graph: the Builder collects module instances,
 * requiring only an AppModule and defaulting the rest, then constructs AppComponentImpl, whose
 * initialize method creates one Provider per stored binding in dependency order. Bindings wrapped
 * in DoubleCheck hand out one memoized instance for the component's lifetime, while the others
 * call their module's provide method again on every get(). The AppComponent getters either read a
 * stored provider or call a module's static provide method directly with dependencies fetched at
 * call time. The user preferences and Gson bindings depend on each other, a cycle broken with a
 * DelegateFactory, and inject fills PolarisApplication's fields from the graph.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.FlavorBaseBehaviorModule_ProvideChangePasswordPresenterFactory;
import com.garvatro.citibike.FlavorBaseBehaviorModule_ProvideCreateAccountPresenterFactory;
import com.garvatro.citibike.FlavorBaseBehaviorModule_ProvideDeleteAccountPresenterFactory;
import com.garvatro.citibike.FlavorBaseBehaviorModule_ProvideLoginHelperFactory;
import com.garvatro.citibike.FlavorBaseBehaviorModule_ProvideLoginPresenterFactory;
import com.garvatro.citibike.FlavorBaseBehaviorModule_ProvideLoginPurchasePresenterFactory;
import com.garvatro.citibike.FlavorBehavior;
import com.garvatro.citibike.FlavorBehaviorModule;
import com.garvatro.citibike.FlavorBehavior_Factory;
import com.garvatro.citibike.PolarisApplication;
import com.garvatro.citibike.PolarisApplication_MembersInjector;
import com.garvatro.citibike.RateAppController;
import com.garvatro.citibike.animations.MapAnimationManager;
import com.garvatro.citibike.animations.SmartBikeAnimationManager;
import com.garvatro.citibike.api.ApiServiceRequestInterceptor_Factory;
import com.garvatro.citibike.api.ClosedRentalsDeserializer;
import com.garvatro.citibike.api.LocationSerializer;
import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.ABTestsController;
import com.garvatro.citibike.controllers.AlertsController;
import com.garvatro.citibike.controllers.QrUnlockController;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.controllers.interfaces.FileController;
import com.garvatro.citibike.controllers.interstitial.InterstitialController;
import com.garvatro.citibike.controllers.quickrenew.QuickRenewController;
import com.garvatro.citibike.controllers.takeover.TakeOverController;
import com.garvatro.citibike.controllers.unlock.UnlockController;
import com.garvatro.citibike.data.DataManager;
import com.garvatro.citibike.data.FavoritesDataProvider;
import com.garvatro.citibike.data.MapDataProvider;
import com.garvatro.citibike.data.providers.BillingCountryDataFetcher;
import com.garvatro.citibike.data.providers.ShippingCountryDataFetcher;
import com.garvatro.citibike.data.providers.member.MemberData;
import com.garvatro.citibike.helpers.CryptoHelper;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.helpers.HealthTrackController;
import com.garvatro.citibike.helpers.LocationHelper;
import com.garvatro.citibike.helpers.LoginHelper;
import com.garvatro.citibike.helpers.PermissionChecker;
import com.garvatro.citibike.helpers.RideCodesHelper;
import com.garvatro.citibike.helpers.TelemetryHelper;
import com.garvatro.citibike.helpers.TelemetryHelper_Factory;
import com.garvatro.citibike.helpers.UnlockBikeMethodHelper;
import com.garvatro.citibike.helpers.UserSessionManagerImpl;
import com.garvatro.citibike.helpers.UserSessionManagerImpl_Factory;
import com.garvatro.citibike.helpers.analytics.FirebaseEventHelper;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.interfaces.FirebaseTokenProvider;
import com.garvatro.citibike.interfaces.TimeProvider;
import com.garvatro.citibike.prefs.DataUpdatesPreferences;
import com.garvatro.citibike.prefs.DeveloperPreferences;
import com.garvatro.citibike.prefs.MapPreferences;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.RideCodesPreferences;
import com.garvatro.citibike.prefs.RideTrackingPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.push.PushManager;
import com.garvatro.citibike.ui.changepassword.ChangePasswordMVP;
import com.garvatro.citibike.ui.deleteaccount.DeleteAccountMVP;
import com.garvatro.citibike.ui.favorites.FavoriteIdsDataFetcher;
import com.garvatro.citibike.ui.favorites.FavoriteIdsDataFetcher_Factory;
import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentMVP;
import com.garvatro.citibike.ui.groupride.GroupRideMVP;
import com.garvatro.citibike.ui.login.LoginMVP;
import com.garvatro.citibike.ui.logout.LogoutController;
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkController;
import com.garvatro.citibike.ui.main.MainMVP;
import com.garvatro.citibike.ui.main.MapCameraController;
import com.garvatro.citibike.ui.main.MapController;
import com.garvatro.citibike.ui.main.RideDataProvider;
import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.map.MapDataFetcher;
import com.garvatro.citibike.ui.map.MapLayerManager;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.map.docklessunlock.DocklessUnlockMVP;
import com.garvatro.citibike.ui.map.settings.mvp.SettingsMVP;
import com.garvatro.citibike.ui.menu.cropimage.CropImageMVP;
import com.garvatro.citibike.ui.nfc.NfcMVP;
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP;
import com.garvatro.citibike.ui.qrunlock.QrUnlockMVP;
import com.garvatro.citibike.ui.registration.ProductModel;
import com.garvatro.citibike.ui.registration.PurchaseProductDataProvider;
import com.garvatro.citibike.ui.registration.discount.DiscountMVP;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.garvatro.citibike.ui.registration.signup.loginpurchase.LoginPurchaseMVP;
import com.garvatro.citibike.ui.registration.summary.SummaryMVP;
import com.garvatro.citibike.ui.rentalcode.RentalCodeMVP;
import com.garvatro.citibike.ui.unifiedsearch.dagger.SearchModule;
import com.garvatro.citibike.ui.unifiedsearch.dagger.SearchModule_ProvideLocalDataSearcherFactory;
import com.garvatro.citibike.ui.unifiedsearch.dagger.SearchModule_ProvideRemoteDataSearcherFactory;
import com.garvatro.citibike.ui.unifiedsearch.dagger.SearchModule_ProvideSearchControllerFactory;
import com.garvatro.citibike.ui.unifiedsearch.dagger.SearchModule_ProvideSearchModelFactory;
import com.garvatro.citibike.ui.unifiedsearch.dagger.SearchModule_ProvideSearchPresenterFactory;
import com.garvatro.citibike.ui.unifiedsearch.mvp.SearchMVP;
import com.garvatro.citibike.ui.unifiedsearch.search.LocalDataSearcher;
import com.garvatro.citibike.ui.unifiedsearch.search.RemoteDataSearcher;
import com.garvatro.citibike.ui.unifiedsearch.search.SearchController;
import com.garvatro.citibike.utils.NfcUtils;
import com.google.android.gms.location.LocationRequest;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.lyft.kronos.KronosClock;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Holds no state itself; the nested Builder and AppComponentImpl do all the work, and builder() is
 * the only way to obtain a component.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent {
  /**
   * Private so the outer class can never be instantiated; callers go through builder().
   */
  private DaggerAppComponent() {
  }

  /**
   * Returns a new Builder on each call; each built component owns its own DoubleCheck providers,
   * so memoized instances are shared within one component but held separately by two.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Concrete AppComponent. The constructor keeps the modules that getters still call directly,
   * then initialize creates every stored provider; no dependency object is built until some
   * provider's get() or a getter runs.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Memoized with DoubleCheck, so every binding that takes a Context receives the object
     * AppModule produced on the first get().
     */
    private Provider<Context> activityContextProvider;

    /**
     * Memoized holder built from developer preferences; the API service provider reads it when the
     * service is first built.
     */
    private Provider<ApiEnvironmentHolder> apiEnvironmentHolder$polaris_mexProdReleaseProvider;

    /**
     * Wraps this component itself so FlavorBehavior_Factory can receive the whole graph as its
     * single dependency.
     */
    private Provider<AppComponent> appComponentProvider;

    /**
     * Not memoized; DataManager and FavoritesDataProvider each receive this provider object, and
     * each get() on it runs the factory again.
     */
    private Provider<FavoriteIdsDataFetcher> favoriteIdsDataFetcherProvider;

    /**
     * Not memoized; the login, login-purchase and login-helper bindings take their FlavorBehavior
     * from here, while the create-account, change-password and delete-account getters build one
     * through flavorBehavior() instead.
     */
    private Provider<FlavorBehavior> flavorBehaviorProvider;

    private Provider<LyftAccountLinkController> lyftAccountLinkControllerProvider;

    /**
     * Not memoized, so each get() asks AppModule for a checker built from the memoized context.
     */
    private Provider<PermissionChecker> permissionsCheckerProvider;

    private Provider<ABTestsController> provideABTestsControllerProvider;

    private Provider<AlertsController> provideAlertsControllerProvider;

    /**
     * Memoized network facade; most controllers, models and data fetchers take this provider, so
     * whichever of them is first resolved also builds the interactor and its whole chain.
     */
    private Provider<ApiInteractor> provideApiInteractor$polaris_mexProdReleaseProvider;

    /**
     * Memoized service built from the environment holder, an OkHttp client builder, a request
     * interceptor and Gson.
     */
    private Provider<ApiServiceProvider> provideApiService$polaris_mexProdReleaseProvider;

    private Provider<BillingCountryDataFetcher> provideBillingCountryDataFetcherProvider;

    /**
     * Memoized and passed to the map controller, so getCameraController returns the same camera
     * controller the map controller was built with.
     */
    private Provider<MapCameraController> provideCameraControllerProvider;

    /**
     * Not memoized, but only the memoized Gson provider reads it, so it is normally resolved once,
     * when Gson is first built.
     */
    private Provider<ClosedRentalsDeserializer> provideClosedRentalsConverter$polaris_mexProdReleaseProvider;

    private Provider<ConfigDataProvider> provideConfigDataProvider$polaris_mexProdReleaseProvider;

    /**
     * Memoized; combines the station fetcher, favorite IDs fetcher, ride data provider and user
     * preferences.
     */
    private Provider<DataManager> provideDataManager$polaris_mexProdReleaseProvider;

    private Provider<DataUpdatesPreferences> provideDataUpdatesPreferences$polaris_mexProdReleaseProvider;

    private Provider<FirebaseDatabase> provideDatabase$polaris_mexProdReleaseProvider;

    private Provider<DeepLinkController> provideDeepLinkControllerProvider;

    private Provider<DeveloperPreferences> provideDeveloperPreferences$polaris_mexProdReleaseProvider;

    /**
     * Memoized; search model, favorites model and getFavoritesDataProvider all see this single
     * instance.
     */
    private Provider<FavoritesDataProvider> provideFavoritesDataProvider;

    private Provider<FileController> provideFileControllerProvider;

    private Provider<FirebaseAuth> provideFirebaseAuth$polaris_mexProdReleaseProvider;

    /**
     * Not memoized; each get() builds a helper, and getFirebaseEventHelper builds yet another by
     * calling the module directly.
     */
    private Provider<FirebaseEventHelper> provideFirebaseEventHelper$polaris_mexProdReleaseProvider;

    private Provider<FirebaseInteractor> provideFirebaseInteractor$polaris_mexProdReleaseProvider;

    private Provider<FirebaseRemoteConfig> provideFirebaseRemoteConfig$polaris_mexProdReleaseProvider;

    private Provider<FirebaseRemoteConfigSettings> provideFirebaseRemoteConfigSettings$polaris_mexProdReleaseProvider;

    private Provider<FirebaseTokenProvider> provideFirebaseTokenProvider$polaris_mexProdReleaseProvider;

    /**
     * Not memoized; every binding that takes this provider gets whatever a new call to the
     * module's provide method returns, and getGeneralAnalyticsController bypasses the field
     * altogether.
     */
    private Provider<GeneralAnalyticsController> provideGeneralAnalyticsControllerProvider;

    /**
     * Memoized presenter shared by the interstitial controller, groupRideController and the group
     * ride view.
     */
    private Provider<GroupRideMVP.Presenter> provideGroupRideControllerProvider;

    private Provider<GroupRideMVP.Model> provideGroupRideModelProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<HealthTrackController> provideHealthTrackControllerProvider;

    private Provider<InterstitialController> provideInterstitialControllerProvider;

    private Provider<KronosClock> provideKronosClockProvider;

    private Provider<LocalDataSearcher> provideLocalDataSearcherProvider;

    private Provider<LocationController> provideLocationControllerProvider;

    private Provider<LocationHelper> provideLocationHelper$polaris_mexProdReleaseProvider;

    private Provider<LocationRequest> provideLocationRequest$polaris_mexProdReleaseProvider;

    private Provider<LocationSerializer> provideLocationSerializerConverter$polaris_mexProdReleaseProvider;

    /**
     * Memoized; built from the FlavorBehavior that flavorBehaviorProvider yields on its first
     * get().
     */
    private Provider<LoginHelper> provideLoginHelperProvider;

    private Provider<LoginMVP.Presenter> provideLoginPresenterProvider;

    private Provider<LoginPurchaseMVP.Model> provideLoginPurchaseModelProvider;

    private Provider<LoginPurchaseMVP.Presenter> provideLoginPurchasePresenterProvider;

    private Provider<LogoutController> provideLogoutControllerProvider;

    /**
     * Memoized; UserSessionManagerImpl, the unlock, quick renew and group ride bindings and the
     * main presenter all share this one main model.
     */
    private Provider<MainMVP.MainModel> provideMainModel$polaris_mexProdReleaseProvider;

    private Provider<MainMVP.Presenter> provideMainPresenterProvider;

    private Provider<MapAnimationManager> provideMapAnimationManagerProvider;

    private Provider<MapController> provideMapControllerProvider;

    /**
     * Not memoized; the main presenter gets one through it, while getMapLayerManager calls the
     * module directly and builds another each time.
     */
    private Provider<MapLayerManager> provideMapLayerManagerProvider;

    private Provider<MapPreferences> provideMapPreferences$polaris_mexProdReleaseProvider;

    private Provider<MemberData> provideMemberData$polaris_mexProdReleaseProvider;

    private Provider<NfcUtils> provideNfcUtilsProvider;

    /**
     * Not memoized; its only consumer is the memoized API service, so a client builder is normally
     * requested once per component.
     */
    private Provider<OkHttpClient.Builder> provideOkHttpClient$polaris_mexProdReleaseProvider;

    private Provider<PaymentPreferences> providePaymentPreferences$polaris_mexProdReleaseProvider;

    private Provider<PlanRideMVP.Model> providePlanRideModelProvider;

    private Provider<ProductModel> provideProductModelProvider;

    /**
     * Not memoized; the product model reads it, while getPurchaseProductDataProvider builds its
     * own instance through the module.
     */
    private Provider<PurchaseProductDataProvider> providePurchaseProductDataProvider;

    private Provider<PushManager> providePushManager$polaris_mexProdReleaseProvider;

    private Provider<QuickRenewController> provideQuickRenewControllerProvider;

    private Provider<RateAppController> provideRateAppControllerProvider;

    private Provider<RemoteDataSearcher> provideRemoteDataSearcherProvider;

    /**
     * Not memoized; getResProvider also calls the module directly, so two reads generally yield
     * two ResProvider objects.
     */
    private Provider<ResProvider> provideResProvider$polaris_mexProdReleaseProvider;

    /**
     * Not memoized; the main presenter takes it, and getRideCodesHelper builds a separate helper
     * on each call.
     */
    private Provider<RideCodesHelper> provideRideCodesHelperProvider;

    private Provider<RideCodesPreferences> provideRideCodesPreferences$polaris_mexProdReleaseProvider;

    /**
     * Not memoized; DataManager, the unlock controller, the interstitial controller and the main
     * presenter each resolve it independently, and getRideInteractor builds another.
     */
    private Provider<RideDataProvider> provideRideDataProvider$polaris_mexProdReleaseProvider;

    private Provider<RideTrackingPreferences> provideRideTrackingPreferences$polaris_mexProdReleaseProvider;

    private Provider<SearchController> provideSearchControllerProvider;

    private Provider<SearchMVP.Model> provideSearchModelProvider;

    private Provider<SearchMVP.Presenter> provideSearchPresenterProvider;

    private Provider<ShippingCountryDataFetcher> provideShippingCountryDataFetcherProvider;

    private Provider<SignUpPreferences> provideSignUpPreferences$polaris_mexProdReleaseProvider;

    private Provider<SmartBikeAnimationManager> provideSmartBikeAnimationManagerProvider;

    private Provider<MapDataFetcher> provideStationDataFetcher$polaris_mexProdReleaseProvider;

    /**
     * Memoized and wrapping the station fetcher; the main presenter, favorites data provider,
     * local searcher and search model share it.
     */
    private Provider<MapDataProvider> provideStationDataProvider;

    private Provider<TakeOverController> provideTakeOverControllerProvider;

    private Provider<TimeProvider> provideTimeProvider$polaris_mexProdReleaseProvider;

    private Provider<UnlockBikeMethodHelper> provideUnlockBikeMethodHelperProvider;

    private Provider<UnlockController> provideUnlockControllerProvider;

    private Provider<UserController> provideUserControllerProvider;

    /**
     * Holds a DelegateFactory rather than the real provider, and get() on it works only after
     * initialize has set its delegate.
     */
    private Provider<UserPreferences> provideUserPreferences$polaris_mexProdReleaseProvider;

    private Provider<QrUnlockController> qrUnlockControllerProvider;

    /**
     * Feeds only the API interactor; getTelemetryHelper constructs a TelemetryHelper directly
     * instead of reading this.
     */
    private Provider<TelemetryHelper> telemetryHelperProvider;

    /**
     * Memoized and read only when the application is injected.
     */
    private Provider<UserSessionManagerImpl> userSessionManagerImplProvider;

    /**
     * Field initializers run before the constructor body, so this reference is already set when
     * initialize wraps the component in an InstanceFactory.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Only the modules that getters call directly are kept; the network, Firebase, search and data
     * modules are needed only while initialize creates factories.
     */
    private final PresenterModule presenterModule;

    private final AppModule appModule;

    private final ControllerModule controllerModule;

    private final FlavorBehaviorModule flavorBehaviorModule;

    private final ModelModule modelModule;

    private AppComponentImpl(
        AppModule appModule,
        FlavorBehaviorModule flavorBehaviorModule,
        NetworkModule networkModule,
        FirebaseModule firebaseModule,
        SearchModule searchModule,
        DataModule dataModule,
        ControllerModule controllerModule,
        PresenterModule presenterModule,
        ModelModule modelModule) {
      this.presenterModule = presenterModule;
      this.appModule = appModule;
      this.controllerModule = controllerModule;
      this.flavorBehaviorModule = flavorBehaviorModule;
      this.modelModule = modelModule;
      // Providers are created here eagerly, but each dependency is built lazily on its first
      // get().
      initialize(
          appModule,
          flavorBehaviorModule,
          networkModule,
          firebaseModule,
          searchModule,
          dataModule,
          controllerModule,
          presenterModule,
          modelModule);
    }

    /**
     * Builds a new FlavorBehavior around this component on each call; only the create-account,
     * change-password and delete-account getters use it.
     */
    private FlavorBehavior flavorBehavior() {
      return new FlavorBehavior(this);
    }

    /**
     * Builds a new settings model per call from the memoized context, location helper, Firebase
     * interactor and user controller plus a new ResProvider and a new MapLayerManager, which in
     * turn builds its own ResProvider; only getSettingsPresenter uses it.
     */
    private SettingsMVP.Model settingsModel() {
      return ModelModule_ProvideSettingsModelFactory.provideSettingsModel(
          modelModule,
          activityContextProvider.get(),
          provideLocationHelper$polaris_mexProdReleaseProvider.get(),
          getResProvider(),
          provideFirebaseInteractor$polaris_mexProdReleaseProvider.get(),
          provideUserControllerProvider.get(),
          getMapLayerManager());
    }

    /**
     * Builds a new QR unlock presenter per call from memoized controllers, preferences and helper
     * plus a newly built analytics controller; only getQrUnlockView uses it.
     */
    private QrUnlockMVP.Presenter qrUnlockPresenter() {
      return AppModule_QrUnlockPresenterFactory.qrUnlockPresenter(
          appModule,
          qrUnlockControllerProvider.get(),
          provideUserPreferences$polaris_mexProdReleaseProvider.get(),
          provideUnlockControllerProvider.get(),
          getGeneralAnalyticsController(),
          provideInterstitialControllerProvider.get(),
          provideUnlockBikeMethodHelperProvider.get());
    }

    /**
     * Assigns every provider field in dependency order. Each factory's create captures the
     * provider objects passed to it at that moment, so a field must be assigned before any later
     * statement passes it; reordering so a field is passed while still null would hand that
     * factory null instead of a provider.
     */
    private void initialize(
        AppModule appModule,
        FlavorBehaviorModule flavorBehaviorModule,
        NetworkModule networkModule,
        FirebaseModule firebaseModule,
        SearchModule searchModule,
        DataModule dataModule,
        ControllerModule controllerModule,
        PresenterModule presenterModule,
        ModelModule modelModule) {
      // Context comes first because most later bindings take it.
      this.activityContextProvider =
          DoubleCheck.provider(AppModule_ActivityContextFactory.create(appModule));
      // User preferences depend on Gson, whose converters depend on user preferences;
      // the delegate is filled in once the real provider exists.
      this.provideUserPreferences$polaris_mexProdReleaseProvider = new DelegateFactory<>();
      // Receives the delegate, not a finished provider, which is what lets this converter depend
      // on user preferences before their real provider exists.
      this.provideClosedRentalsConverter$polaris_mexProdReleaseProvider =
          AppModule_ProvideClosedRentalsConverter$polaris_mexProdReleaseFactory.create(
              appModule, provideUserPreferences$polaris_mexProdReleaseProvider);
      this.provideLocationSerializerConverter$polaris_mexProdReleaseProvider =
          AppModule_ProvideLocationSerializerConverter$polaris_mexProdReleaseFactory.create(
              appModule);
      // Gson is memoized, so both converters are requested only on Gson's first get().
      this.provideGsonProvider =
          DoubleCheck.provider(
              AppModule_ProvideGsonFactory.create(
                  appModule,
                  provideClosedRentalsConverter$polaris_mexProdReleaseProvider,
                  provideLocationSerializerConverter$polaris_mexProdReleaseProvider));
      // Completes the cycle: from here on, get() on the user preferences field returns one
      // memoized UserPreferences built from the context and this Gson. DelegateFactory fails if
      // get() is called before its delegate is set, so nothing above may read it eagerly.
      DelegateFactory.setDelegate(
          provideUserPreferences$polaris_mexProdReleaseProvider,
          DoubleCheck.provider(
              AppModule_ProvideUserPreferences$polaris_mexProdReleaseFactory.create(
                  appModule, activityContextProvider, provideGsonProvider)));
      // The Firebase remote config, settings, database and auth bindings depend only on the
      // Firebase module, so their mutual order is free, but they must precede the interactors and
      // controllers that receive them.
      this.provideFirebaseRemoteConfig$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              FirebaseModule_ProvideFirebaseRemoteConfig$polaris_mexProdReleaseFactory.create(
                  firebaseModule));
      this.provideFirebaseRemoteConfigSettings$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              FirebaseModule_ProvideFirebaseRemoteConfigSettings$polaris_mexProdReleaseFactory.create(
                  firebaseModule));
      this.provideDatabase$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              FirebaseModule_ProvideDatabase$polaris_mexProdReleaseFactory.create(
                  firebaseModule));
      this.provideFirebaseAuth$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              FirebaseModule_ProvideFirebaseAuth$polaris_mexProdReleaseFactory.create(
                  firebaseModule));
      // Memoized map preferences built from context alone; telemetry, event helper, map layer and
      // animation bindings read them.
      this.provideMapPreferences$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              AppModule_ProvideMapPreferences$polaris_mexProdReleaseFactory.create(
                  appModule, activityContextProvider));
      // Not memoized: every get() builds a ResProvider from the context, user preferences and
      // remote config.
      this.provideResProvider$polaris_mexProdReleaseProvider =
          AppModule_ProvideResProvider$polaris_mexProdReleaseFactory.create(
              appModule,
              activityContextProvider,
              provideUserPreferences$polaris_mexProdReleaseProvider,
              provideFirebaseRemoteConfig$polaris_mexProdReleaseProvider);
      // Developer preferences must be assigned before the environment holder that is built from
      // them.
      this.provideDeveloperPreferences$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              NetworkModule_ProvideDeveloperPreferences$polaris_mexProdReleaseFactory.create(
                  networkModule, activityContextProvider));
      this.apiEnvironmentHolder$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              NetworkModule_ApiEnvironmentHolder$polaris_mexProdReleaseFactory.create(
                  networkModule, provideDeveloperPreferences$polaris_mexProdReleaseProvider));
      this.provideOkHttpClient$polaris_mexProdReleaseProvider =
          NetworkModule_ProvideOkHttpClient$polaris_mexProdReleaseFactory.create(
              networkModule);
      // Besides the environment holder, client builder and Gson, the service receives
      // ApiServiceRequestInterceptor_Factory.create(), which is not memoized.
      this.provideApiService$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              NetworkModule_ProvideApiService$polaris_mexProdReleaseFactory.create(
                  networkModule,
                  apiEnvironmentHolder$polaris_mexProdReleaseProvider,
                  provideOkHttpClient$polaris_mexProdReleaseProvider,
                  ApiServiceRequestInterceptor_Factory.create(),
                  provideGsonProvider));
      // Not memoized telemetry helper built from context and map preferences; it feeds only the
      // API interactor.
      this.telemetryHelperProvider =
          TelemetryHelper_Factory.create(
              activityContextProvider, provideMapPreferences$polaris_mexProdReleaseProvider);
      // Because the interactor is memoized, its unmemoized dependencies, one TelemetryHelper and
      // one ResProvider, are built once, on its first get(), and kept for the component's
      // lifetime.
      this.provideApiInteractor$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              NetworkModule_ProvideApiInteractor$polaris_mexProdReleaseFactory.create(
                  networkModule,
                  provideApiService$polaris_mexProdReleaseProvider,
                  telemetryHelperProvider,
                  provideResProvider$polaris_mexProdReleaseProvider,
                  provideGsonProvider,
                  provideUserPreferences$polaris_mexProdReleaseProvider));
      // Memoized time provider shared by member data, config data, station, favorites and country
      // fetchers.
      this.provideTimeProvider$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              AppModule_ProvideTimeProvider$polaris_mexProdReleaseFactory.create(appModule));
      // Not memoized: each get() builds MemberData from user preferences, the shared API
      // interactor and the time provider; the user, unlock and quick renew controllers each
      // resolve it separately, and getMemberData builds yet another through the module.
      this.provideMemberData$polaris_mexProdReleaseProvider =
          AppModule_ProvideMemberData$polaris_mexProdReleaseFactory.create(
              appModule,
              provideUserPreferences$polaris_mexProdReleaseProvider,
              provideApiInteractor$polaris_mexProdReleaseProvider,
              provideTimeProvider$polaris_mexProdReleaseProvider);
      // Memoized; the user controller and the crop image presenter share this file controller.
      this.provideFileControllerProvider =
          DoubleCheck.provider(
              ControllerModule_ProvideFileControllerFactory.create(
                  controllerModule,
                  activityContextProvider,
                  provideApiInteractor$polaris_mexProdReleaseProvider,
                  provideUserPreferences$polaris_mexProdReleaseProvider));
      // Memoized and the most widely shared controller; it must be assigned before the event
      // helper, analytics, location-dependent models and searchers that take it.
      this.provideUserControllerProvider =
          DoubleCheck.provider(
              ControllerModule_ProvideUserControllerFactory.create(
                  controllerModule,
                  provideUserPreferences$polaris_mexProdReleaseProvider,
                  provideMemberData$polaris_mexProdReleaseProvider,
                  provideResProvider$polaris_mexProdReleaseProvider,
                  provideFileControllerProvider));
      this.provideLocationHelper$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              AppModule_ProvideLocationHelper$polaris_mexProdReleaseFactory.create(
                  appModule, activityContextProvider));
      // Not memoized; the event helper, location controller and map controller each receive this
      // provider object.
      this.permissionsCheckerProvider =
          AppModule_PermissionsCheckerFactory.create(appModule, activityContextProvider);
      // The event helper takes the user controller and location helper, so both are assigned above
      // it; it is not memoized, so each consumer's get() builds a fresh helper.
      this.provideFirebaseEventHelper$polaris_mexProdReleaseProvider =
          AppModule_ProvideFirebaseEventHelper$polaris_mexProdReleaseFactory.create(
              appModule,
              activityContextProvider,
              provideUserPreferences$polaris_mexProdReleaseProvider,
              provideMapPreferences$polaris_mexProdReleaseProvider,
              provideResProvider$polaris_mexProdReleaseProvider,
              provideUserControllerProvider,
              provideLocationHelper$polaris_mexProdReleaseProvider,
              permissionsCheckerProvider);
      // The interactor is memoized, so it keeps the single event helper and ResProvider resolved
      // on its first get().
      this.provideFirebaseInteractor$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              FirebaseModule_ProvideFirebaseInteractor$polaris_mexProdReleaseFactory.create(
                  firebaseModule,
                  provideFirebaseRemoteConfig$polaris_mexProdReleaseProvider,
                  provideDatabase$polaris_mexProdReleaseProvider,
                  provideFirebaseAuth$polaris_mexProdReleaseProvider,
                  provideFirebaseEventHelper$polaris_mexProdReleaseProvider,
                  provideUserPreferences$polaris_mexProdReleaseProvider,
                  provideApiInteractor$polaris_mexProdReleaseProvider,
                  provideResProvider$polaris_mexProdReleaseProvider));
      // Memoized push manager built from user preferences, the Firebase interactor and context;
      // the main presenter and injected application share it.
      this.providePushManager$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              AppModule_ProvidePushManager$polaris_mexProdReleaseFactory.create(
                  appModule,
                  provideUserPreferences$polaris_mexProdReleaseProvider,
                  provideFirebaseInteractor$polaris_mexProdReleaseProvider,
                  activityContextProvider));
      // Memoized main model built from user preferences alone.
      this.provideMainModel$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              AppModule_ProvideMainModel$polaris_mexProdReleaseFactory.create(
                  appModule, provideUserPreferences$polaris_mexProdReleaseProvider));
      this.providePaymentPreferences$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              AppModule_ProvidePaymentPreferences$polaris_mexProdReleaseFactory.create(
                  appModule, activityContextProvider));
      // Memoized sign-up preferences; they take the Firebase interactor and Gson, so both are
      // assigned above.
      this.provideSignUpPreferences$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              AppModule_ProvideSignUpPreferences$polaris_mexProdReleaseFactory.create(
                  appModule,
                  activityContextProvider,
                  provideFirebaseInteractor$polaris_mexProdReleaseProvider,
                  provideGsonProvider));
      this.provideRideCodesPreferences$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              AppModule_ProvideRideCodesPreferences$polaris_mexProdReleaseFactory.create(
                  appModule, activityContextProvider, provideGsonProvider));
      // Not memoized; the location controller reads it once when it is first built, and
      // getLocationRequest builds its own through the module.
      this.provideLocationRequest$polaris_mexProdReleaseProvider =
          AppModule_ProvideLocationRequest$polaris_mexProdReleaseFactory.create(appModule);
      // Memoized location controller; it is passed to more than a dozen later bindings, so it must
      // stay ahead of them.
      this.provideLocationControllerProvider =
          DoubleCheck.provider(
              ControllerModule_ProvideLocationControllerFactory.create(
                  controllerModule,
                  activityContextProvider,
                  provideLocationRequest$polaris_mexProdReleaseProvider,
                  provideResProvider$polaris_mexProdReleaseProvider,
                  provideFirebaseInteractor$polaris_mexProdReleaseProvider,
                  permissionsCheckerProvider));
      // Memoized config data provider built from context, time provider, API interactor and Gson.
      this.provideConfigDataProvider$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              AppModule_ProvideConfigDataProvider$polaris_mexProdReleaseFactory.create(
                  appModule,
                  activityContextProvider,
                  provideTimeProvider$polaris_mexProdReleaseProvider,
                  provideApiInteractor$polaris_mexProdReleaseProvider,
                  provideGsonProvider));
      // Not memoized; it takes the location controller, sign-up preferences and config data
      // provider, so all three are assigned above it.
      this.provideGeneralAnalyticsControllerProvider =
          ControllerModule_ProvideGeneralAnalyticsControllerFactory.create(
              controllerModule,
              provideFirebaseEventHelper$polaris_mexProdReleaseProvider,
              provideLocationControllerProvider,
              provideSignUpPreferences$polaris_mexProdReleaseProvider,
              provideUserPreferences$polaris_mexProdReleaseProvider,
              provideConfigDataProvider$polaris_mexProdReleaseProvider,
              provideMapPreferences$polaris_mexProdReleaseProvider,
              provideUserControllerProvider);
      // Memoized logout controller; it takes the user, payment, sign-up and ride-codes preferences
      // plus the API interactor, Firebase auth and analytics provider.
      this.provideLogoutControllerProvider =
          DoubleCheck.provider(
              ControllerModule_ProvideLogoutControllerFactory.create(
                  controllerModule,
                  provideUserPreferences$polaris_mexProdReleaseProvider,
                  providePaymentPreferences$polaris_mexProdReleaseProvider,
                  provideSignUpPreferences$polaris_mexProdReleaseProvider,
                  provideRideCodesPreferences$polaris_mexProdReleaseProvider,
                  provideApiInteractor$polaris_mexProdReleaseProvider,
                  provideFirebaseAuth$polaris_mexProdReleaseProvider,
                  provideGeneralAnalyticsControllerProvider));
      // Memoized; assigned after the main model, API interactor and logout controller it is built
      // from.
      this.userSessionManagerImplProvider =
          DoubleCheck.provider(
              UserSessionManagerImpl_Factory.create(
                  provideMainModel$polaris_mexProdReleaseProvider,
                  provideApiInteractor$polaris_mexProdReleaseProvider,
                  provideLogoutControllerProvider));
      // Memoized helper built from the user controller and user preferences; the unlock
      // controller, QR unlock presenter and injected application share it.
      this.provideUnlockBikeMethodHelperProvider =
          DoubleCheck.provider(
              ControllerModule_ProvideUnlockBikeMethodHelperFactory.create(
                  controllerModule,
                  provideUserControllerProvider,
                  provideUserPreferences$polaris_mexProdReleaseProvider));
      // Memoized KronosClock built from context; the main presenter and the injected application
      // share this one clock.
      this.provideKronosClockProvider =
          DoubleCheck.provider(
              AppModule_ProvideKronosClockFactory.create(appModule, activityContextProvider));
      this.provideCameraControllerProvider =
          DoubleCheck.provider(
              ControllerModule_ProvideCameraControllerFactory.create(controllerModule));
      // The map controller takes the camera controller, so the camera binding is assigned first.
      this.provideMapControllerProvider =
          DoubleCheck.provider(
              ControllerModule_ProvideMapControllerFactory.create(
                  controllerModule,
                  provideLocationControllerProvider,
                  provideCameraControllerProvider,
                  provideResProvider$polaris_mexProdReleaseProvider,
                  provideLocationHelper$polaris_mexProdReleaseProvider,
                  permissionsCheckerProvider));
      this.provideDataUpdatesPreferences$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              AppModule_ProvideDataUpdatesPreferences$polaris_mexProdReleaseFactory.create(
                  appModule, activityContextProvider));
      // Memoized station fetcher; it needs data-update preferences, the location controller and
      // the user controller, all assigned above.
      this.provideStationDataFetcher$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              AppModule_ProvideStationDataFetcher$polaris_mexProdReleaseFactory.create(
                  appModule,
                  provideApiInteractor$polaris_mexProdReleaseProvider,
                  provideGsonProvider,
                  provideTimeProvider$polaris_mexProdReleaseProvider,
                  provideDataUpdatesPreferences$polaris_mexProdReleaseProvider,
                  provideLocationControllerProvider,
                  provideUserControllerProvider));
      this.provideStationDataProvider =
          DoubleCheck.provider(
              DataModule_ProvideStationDataProviderFactory.create(
                  dataModule, provideStationDataFetcher$polaris_mexProdReleaseProvider));
      // Not memoized; DataManager and FavoritesDataProvider each resolve their own fetcher from
      // it.
      this.favoriteIdsDataFetcherProvider =
          FavoriteIdsDataFetcher_Factory.create(
              provideTimeProvider$polaris_mexProdReleaseProvider,
              provideApiInteractor$polaris_mexProdReleaseProvider,
              provideGsonProvider,
              provideUserPreferences$polaris_mexProdReleaseProvider,
              provideDataUpdatesPreferences$polaris_mexProdReleaseProvider,
              provideUserControllerProvider);
      // Not memoized ride data provider; it receives the analytics provider, so each get() can
      // also build a fresh analytics controller.
      this.provideRideDataProvider$polaris_mexProdReleaseProvider =
          AppModule_ProvideRideDataProvider$polaris_mexProdReleaseFactory.create(
              appModule,
              provideApiInteractor$polaris_mexProdReleaseProvider,
              provideUserPreferences$polaris_mexProdReleaseProvider,
              provideGeneralAnalyticsControllerProvider);
      // Memoized; assigned after the station fetcher, favorite IDs fetcher and ride data provider
      // it combines.
      this.provideDataManager$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              AppModule_ProvideDataManager$polaris_mexProdReleaseFactory.create(
                  appModule,
                  provideStationDataFetcher$polaris_mexProdReleaseProvider,
                  favoriteIdsDataFetcherProvider,
                  provideRideDataProvider$polaris_mexProdReleaseProvider,
                  provideUserPreferences$polaris_mexProdReleaseProvider));
      // Not memoized; it takes the map controller, so that binding is assigned above.
      this.provideMapLayerManagerProvider =
          ControllerModule_ProvideMapLayerManagerFactory.create(
              controllerModule,
              provideResProvider$polaris_mexProdReleaseProvider,
              provideMapControllerProvider,
              provideMapPreferences$polaris_mexProdReleaseProvider,
              provideFirebaseInteractor$polaris_mexProdReleaseProvider,
              provideUserPreferences$polaris_mexProdReleaseProvider);
      // Not memoized; takes ride-codes and user preferences, user controller, remote config and
      // Firebase interactor.
      this.provideRideCodesHelperProvider =
          ControllerModule_ProvideRideCodesHelperFactory.create(
              controllerModule,
              provideRideCodesPreferences$polaris_mexProdReleaseProvider,
              provideUserPreferences$polaris_mexProdReleaseProvider,
              provideUserControllerProvider,
              provideFirebaseRemoteConfig$polaris_mexProdReleaseProvider,
              provideFirebaseInteractor$polaris_mexProdReleaseProvider);
      // Memoized unlock controller with nine dependencies, among them the unlock method helper and
      // ride data provider assigned above.
      this.provideUnlockControllerProvider =
          DoubleCheck.provider(
              ControllerModule_ProvideUnlockControllerFactory.create(
                  controllerModule,
                  provideApiInteractor$polaris_mexProdReleaseProvider,
                  provideMemberData$polaris_mexProdReleaseProvider,
                  provideLocationControllerProvider,
                  provideFirebaseRemoteConfig$polaris_mexProdReleaseProvider,
                  provideLocationHelper$polaris_mexProdReleaseProvider,
                  provideMainModel$polaris_mexProdReleaseProvider,
                  provideRideDataProvider$polaris_mexProdReleaseProvider,
                  provideGeneralAnalyticsControllerProvider,
                  provideUnlockBikeMethodHelperProvider));
      // Memoized quick renew controller; its member data and analytics dependencies are resolved
      // once, on its first get().
      this.provideQuickRenewControllerProvider =
          DoubleCheck.provider(
              ControllerModule_ProvideQuickRenewControllerFactory.create(
                  controllerModule,
                  provideConfigDataProvider$polaris_mexProdReleaseProvider,
                  provideGsonProvider,
                  provideMemberData$polaris_mexProdReleaseProvider,
                  provideMainModel$polaris_mexProdReleaseProvider,
                  provideApiInteractor$polaris_mexProdReleaseProvider,
                  provideUserControllerProvider,
                  provideGeneralAnalyticsControllerProvider,
                  provideLocationControllerProvider));
      // Memoized plan-ride model from context, Gson and user controller.
      this.providePlanRideModelProvider =
          DoubleCheck.provider(
              AppModule_ProvidePlanRideModelFactory.create(
                  appModule,
                  activityContextProvider,
                  provideGsonProvider,
                  provideUserControllerProvider));
      // Not memoized; each get() builds a new health track controller from context, and
      // getHealthTrackController does the same through the module.
      this.provideHealthTrackControllerProvider =
          ControllerModule_ProvideHealthTrackControllerFactory.create(
              controllerModule, activityContextProvider);
      this.provideTakeOverControllerProvider =
          DoubleCheck.provider(
              ControllerModule_ProvideTakeOverControllerFactory.create(
                  controllerModule,
                  provideUserPreferences$polaris_mexProdReleaseProvider,
                  provideLocationControllerProvider,
                  provideFirebaseRemoteConfig$polaris_mexProdReleaseProvider,
                  provideFirebaseInteractor$polaris_mexProdReleaseProvider));
      this.provideAlertsControllerProvider =
          DoubleCheck.provider(
              ControllerModule_ProvideAlertsControllerFactory.create(
                  controllerModule,
                  provideLocationControllerProvider,
                  provideUserPreferences$polaris_mexProdReleaseProvider,
                  provideApiInteractor$polaris_mexProdReleaseProvider));
      // The group ride model must be assigned before the group ride controller that takes it.
      this.provideGroupRideModelProvider =
          DoubleCheck.provider(
              ModelModule_ProvideGroupRideModelFactory.create(
                  modelModule,
                  provideMainModel$polaris_mexProdReleaseProvider,
                  provideFirebaseRemoteConfig$polaris_mexProdReleaseProvider,
                  provideApiInteractor$polaris_mexProdReleaseProvider,
                  provideUserControllerProvider));
      // Memoized, so groupRideController and the view built by groupRideView share this presenter.
      this.provideGroupRideControllerProvider =
          DoubleCheck.provider(
              ControllerModule_ProvideGroupRideControllerFactory.create(
                  controllerModule,
                  provideGroupRideModelProvider,
                  provideLocationControllerProvider,
                  provideUserControllerProvider,
                  provideGeneralAnalyticsControllerProvider,
                  provideConfigDataProvider$polaris_mexProdReleaseProvider));
      // Memoized; the interstitial controller, main presenter, QR unlock presenter and
      // getQrUnlockController share this one controller.
      this.qrUnlockControllerProvider =
          DoubleCheck.provider(
              ControllerModule_QrUnlockControllerFactory.create(
                  controllerModule,
                  provideUserControllerProvider,
                  provideFirebaseInteractor$polaris_mexProdReleaseProvider,
                  provideLocationControllerProvider,
                  provideUserPreferences$polaris_mexProdReleaseProvider));
      this.lyftAccountLinkControllerProvider =
          DoubleCheck.provider(
              ControllerModule_LyftAccountLinkControllerFactory.create(
                  controllerModule,
                  provideFirebaseInteractor$polaris_mexProdReleaseProvider,
                  provideUserPreferences$polaris_mexProdReleaseProvider,
                  provideUserControllerProvider,
                  provideResProvider$polaris_mexProdReleaseProvider));
      // Takes the takeover, alerts, group ride, QR unlock and account link controllers, so all
      // five are assigned above it.
      this.provideInterstitialControllerProvider =
          DoubleCheck.provider(
              ControllerModule_ProvideInterstitialControllerFactory.create(
                  controllerModule,
                  provideResProvider$polaris_mexProdReleaseProvider,
                  provideUserPreferences$polaris_mexProdReleaseProvider,
                  provideTakeOverControllerProvider,
                  provideAlertsControllerProvider,
                  provideGroupRideControllerProvider,
                  qrUnlockControllerProvider,
                  lyftAccountLinkControllerProvider,
                  provideRideDataProvider$polaris_mexProdReleaseProvider));
      // Not memoized; getAbTestsController also calls the module directly rather than reading this
      // field.
      this.provideABTestsControllerProvider =
          ControllerModule_ProvideABTestsControllerFactory.create(controllerModule);
      this.provideFirebaseTokenProvider$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              FirebaseModule_ProvideFirebaseTokenProvider$polaris_mexProdReleaseFactory.create(
                  firebaseModule));
      // Memoized main presenter; all 25 provider fields it takes are assigned above. Being
      // memoized, its unmemoized dependencies such as MapLayerManager, RideCodesHelper and
      // HealthTrackController are built once, on its first get().
      this.provideMainPresenterProvider =
          DoubleCheck.provider(
              PresenterModule_ProvideMainPresenterFactory.create(
                  presenterModule,
                  provideMainModel$polaris_mexProdReleaseProvider,
                  provideMapControllerProvider,
                  provideUserControllerProvider,
                  provideStationDataProvider,
                  provideDataManager$polaris_mexProdReleaseProvider,
                  provideMapLayerManagerProvider,
                  provideRideCodesHelperProvider,
                  provideLocationControllerProvider,
                  provideUnlockControllerProvider,
                  provideGeneralAnalyticsControllerProvider,
                  provideQuickRenewControllerProvider,
                  provideRideDataProvider$polaris_mexProdReleaseProvider,
                  providePlanRideModelProvider,
                  provideHealthTrackControllerProvider,
                  provideInterstitialControllerProvider,
                  provideFirebaseInteractor$polaris_mexProdReleaseProvider,
                  providePushManager$polaris_mexProdReleaseProvider,
                  provideConfigDataProvider$polaris_mexProdReleaseProvider,
                  provideABTestsControllerProvider,
                  qrUnlockControllerProvider,
                  lyftAccountLinkControllerProvider,
                  provideResProvider$polaris_mexProdReleaseProvider,
                  provideFirebaseRemoteConfig$polaris_mexProdReleaseProvider,
                  provideFirebaseTokenProvider$polaris_mexProdReleaseProvider,
                  provideKronosClockProvider));
      // Not memoized; only the product model reads it, and only on the product model's first
      // get().
      this.providePurchaseProductDataProvider =
          AppModule_ProvidePurchaseProductDataProviderFactory.create(
              appModule,
              provideConfigDataProvider$polaris_mexProdReleaseProvider,
              provideApiInteractor$polaris_mexProdReleaseProvider,
              provideLocationControllerProvider,
              provideFirebaseInteractor$polaris_mexProdReleaseProvider,
              provideUserControllerProvider);
      // Memoized product model; getProductModel returns this instance.
      this.provideProductModelProvider =
          DoubleCheck.provider(
              ModelModule_ProvideProductModelFactory.create(
                  modelModule,
                  providePurchaseProductDataProvider,
                  provideUserControllerProvider,
                  provideLocationControllerProvider,
                  provideSignUpPreferences$polaris_mexProdReleaseProvider,
                  providePaymentPreferences$polaris_mexProdReleaseProvider,
                  provideApiInteractor$polaris_mexProdReleaseProvider));
      this.provideLoginPurchaseModelProvider =
          DoubleCheck.provider(
              ModelModule_ProvideLoginPurchaseModelFactory.create(
                  modelModule,
                  provideApiInteractor$polaris_mexProdReleaseProvider,
                  provideUserControllerProvider,
                  providePaymentPreferences$polaris_mexProdReleaseProvider));
      this.provideMapAnimationManagerProvider =
          DoubleCheck.provider(
              ControllerModule_ProvideMapAnimationManagerFactory.create(
                  controllerModule, provideMapPreferences$polaris_mexProdReleaseProvider));
      // Memoized; combines the favorite IDs fetcher with the shared station data provider, so it
      // must follow both.
      this.provideFavoritesDataProvider =
          DoubleCheck.provider(
              DataModule_ProvideFavoritesDataProviderFactory.create(
                  dataModule,
                  favoriteIdsDataFetcherProvider,
                  provideStationDataProvider,
                  provideApiInteractor$polaris_mexProdReleaseProvider,
                  provideGeneralAnalyticsControllerProvider,
                  provideUserControllerProvider));
      this.provideRateAppControllerProvider =
          DoubleCheck.provider(
              ControllerModule_ProvideRateAppControllerFactory.create(
                  controllerModule, provideGeneralAnalyticsControllerProvider));
      // Memoized deep link controller from context and the Firebase interactor.
      this.provideDeepLinkControllerProvider =
          DoubleCheck.provider(
              ControllerModule_ProvideDeepLinkControllerFactory.create(
                  controllerModule,
                  activityContextProvider,
                  provideFirebaseInteractor$polaris_mexProdReleaseProvider));
      // InstanceFactory returns this component on every get(), letting the flavor factory hand the
      // graph to FlavorBehavior.
      this.appComponentProvider = InstanceFactory.create(appComponentImpl);
      // Not memoized: each get() wraps the component in a new FlavorBehavior.
      this.flavorBehaviorProvider = FlavorBehavior_Factory.create(appComponentProvider);
      // Memoized, so the login presenter is built from the FlavorBehavior resolved on its first
      // get().
      this.provideLoginPresenterProvider =
          DoubleCheck.provider(
              FlavorBaseBehaviorModule_ProvideLoginPresenterFactory.create(
                  flavorBehaviorModule, flavorBehaviorProvider));
      this.provideLoginPurchasePresenterProvider =
          DoubleCheck.provider(
              FlavorBaseBehaviorModule_ProvideLoginPurchasePresenterFactory.create(
                  flavorBehaviorModule, flavorBehaviorProvider));
      this.provideLoginHelperProvider =
          DoubleCheck.provider(
              FlavorBaseBehaviorModule_ProvideLoginHelperFactory.create(
                  flavorBehaviorModule, flavorBehaviorProvider));
      this.provideRideTrackingPreferences$polaris_mexProdReleaseProvider =
          DoubleCheck.provider(
              AppModule_ProvideRideTrackingPreferences$polaris_mexProdReleaseFactory.create(
                  appModule, activityContextProvider));
      // The billing and shipping country fetchers take the same four dependencies but are memoized
      // separately, so each is its own instance.
      this.provideBillingCountryDataFetcherProvider =
          DoubleCheck.provider(
              AppModule_ProvideBillingCountryDataFetcherFactory.create(
                  appModule,
                  activityContextProvider,
                  provideTimeProvider$polaris_mexProdReleaseProvider,
                  provideApiInteractor$polaris_mexProdReleaseProvider,
                  provideGsonProvider));
      this.provideShippingCountryDataFetcherProvider =
          DoubleCheck.provider(
              AppModule_ProvideShippingCountryDataFetcherFactory.create(
                  appModule,
                  activityContextProvider,
                  provideTimeProvider$polaris_mexProdReleaseProvider,
                  provideApiInteractor$polaris_mexProdReleaseProvider,
                  provideGsonProvider));
      // Memoized local searcher over the shared station data provider and user controller.
      this.provideLocalDataSearcherProvider =
        DoubleCheck.provider(
          SearchModule_ProvideLocalDataSearcherFactory.create(
            searchModule,
            provideStationDataProvider,
            provideUserControllerProvider));
      this.provideRemoteDataSearcherProvider =
        DoubleCheck.provider(
          SearchModule_ProvideRemoteDataSearcherFactory.create(
            searchModule,
            provideLocationControllerProvider,
            provideResProvider$polaris_mexProdReleaseProvider));
      // Assigned after both searchers, which it combines with resources and location.
      this.provideSearchControllerProvider =
        DoubleCheck.provider(
          SearchModule_ProvideSearchControllerFactory.create(
            searchModule,
            provideLocalDataSearcherProvider,
            provideRemoteDataSearcherProvider,
            provideResProvider$polaris_mexProdReleaseProvider,
            provideLocationControllerProvider));
      // Needs the favorites data provider and search controller, so it comes after both.
      this.provideSearchModelProvider =
        DoubleCheck.provider(
          SearchModule_ProvideSearchModelFactory.create(
            searchModule,
            provideStationDataProvider,
            provideUserControllerProvider,
            provideFavoritesDataProvider,
            provideSearchControllerProvider));
      // Memoized search presenter; getSearchPresenter returns this instance.
      this.provideSearchPresenterProvider =
        DoubleCheck.provider(
          SearchModule_ProvideSearchPresenterFactory.create(
            searchModule,
            provideSearchModelProvider,
            provideLocationControllerProvider,
            provideUserControllerProvider,
            provideResProvider$polaris_mexProdReleaseProvider,
            provideGeneralAnalyticsControllerProvider));
      // Memoized; getNfcUtils and the dockless unlock view share these NFC utilities.
      this.provideNfcUtilsProvider =
        DoubleCheck.provider(
          AppModule_ProvideNfcUtilsFactory.create(
            appModule, activityContextProvider));
      // Memoized; every dockless unlock view built by getDocklessUnlockView gets this same
      // animation manager.
      this.provideSmartBikeAnimationManagerProvider =
        DoubleCheck.provider(
          ControllerModule_ProvideSmartBikeAnimationManagerFactory.create(
            controllerModule));
    }

    /**
     * Fills the application's injected fields from this graph; see injectPolarisApplication for
     * what each field receives.
     */
    @Override
    public void inject(PolarisApplication application) {
      injectPolarisApplication(application);
    }

    @Override
    public Context getContext() {
      return activityContextProvider.get();
    }

    @Override
    public Gson getGson() {
      return provideGsonProvider.get();
    }

    /**
     * Returns the memoized main presenter, resolving its whole dependency tree on the first call.
     */
    @Override
    public MainMVP.Presenter getMainPresenter() {
      return provideMainPresenterProvider.get();
    }

    /**
     * Builds a new discount presenter on each call, with a new analytics controller.
     */
    @Override
    public DiscountMVP.Presenter getDiscountPresenter() {
      return PresenterModule_ProvideDiscountPresenterFactory.provideDiscountPresenter(
          presenterModule,
          provideApiInteractor$polaris_mexProdReleaseProvider.get(),
          provideSignUpPreferences$polaris_mexProdReleaseProvider.get(),
          provideUserControllerProvider.get(),
          getGeneralAnalyticsController());
    }

    /**
     * Builds a new summary presenter on each call from memoized preferences and controllers plus a
     * new analytics controller.
     */
    @Override
    public SummaryMVP.Presenter getSummaryPresenter() {
      return PresenterModule_ProvideSummaryPresenterFactory.provideSummaryPresenter(
          presenterModule,
          provideApiInteractor$polaris_mexProdReleaseProvider.get(),
          provideConfigDataProvider$polaris_mexProdReleaseProvider.get(),
          provideSignUpPreferences$polaris_mexProdReleaseProvider.get(),
          providePaymentPreferences$polaris_mexProdReleaseProvider.get(),
          provideUserControllerProvider.get(),
          getGeneralAnalyticsController());
    }

    /**
     * Calls the module directly, so each call returns a new data provider distinct from the one
     * inside the product model.
     */
    @Override
    public PurchaseProductDataProvider getPurchaseProductDataProvider() {
      return AppModule_ProvidePurchaseProductDataProviderFactory.providePurchaseProductDataProvider(
          appModule,
          provideConfigDataProvider$polaris_mexProdReleaseProvider.get(),
          provideApiInteractor$polaris_mexProdReleaseProvider.get(),
          provideLocationControllerProvider.get(),
          provideFirebaseInteractor$polaris_mexProdReleaseProvider.get(),
          provideUserControllerProvider.get());
    }

    @Override
    public ProductModel getProductModel() {
      return provideProductModelProvider.get();
    }

    @Override
    public LoginPurchaseMVP.Model getLoginPurchaseModel() {
      return provideLoginPurchaseModelProvider.get();
    }

    @Override
    public MapAnimationManager getMapAnimationManager() {
      return provideMapAnimationManagerProvider.get();
    }

    @Override
    public DataManager getDataManager() {
      return provideDataManager$polaris_mexProdReleaseProvider.get();
    }

    @Override
    public MapDataProvider getStationDataProvider() {
      return provideStationDataProvider.get();
    }

    @Override
    public FavoritesDataProvider getFavoritesDataProvider() {
      return provideFavoritesDataProvider.get();
    }

    @Override
    public LocationController getLocationController() {
      return provideLocationControllerProvider.get();
    }

    /**
     * Builds a LocationRequest through the module on each call, not the one held by the location
     * controller.
     */
    @Override
    public LocationRequest getLocationRequest() {
      return AppModule_ProvideLocationRequest$polaris_mexProdReleaseFactory.provideLocationRequest$polaris_mexProdRelease(
          appModule);
    }

    /**
     * Builds a new ResProvider on each call; callers should not compare ResProvider instances.
     */
    @Override
    public ResProvider getResProvider() {
      return AppModule_ProvideResProvider$polaris_mexProdReleaseFactory.provideResProvider$polaris_mexProdRelease(
          appModule,
          activityContextProvider.get(),
          provideUserPreferences$polaris_mexProdReleaseProvider.get(),
          provideFirebaseRemoteConfig$polaris_mexProdReleaseProvider.get());
    }

    @Override
    public RateAppController getRateAppController() {
      return provideRateAppControllerProvider.get();
    }

    @Override
    public QuickRenewController getQuickRenewController() {
      return provideQuickRenewControllerProvider.get();
    }

    @Override
    public UserController getUserController() {
      return provideUserControllerProvider.get();
    }

    @Override
    public AlertsController getAlertsController() {
      return provideAlertsControllerProvider.get();
    }

    @Override
    public InterstitialController getInterstitialController() {
      return provideInterstitialControllerProvider.get();
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      return provideFirebaseRemoteConfig$polaris_mexProdReleaseProvider.get();
    }

    @Override
    public FirebaseRemoteConfigSettings getFirebaseRemoteConfigSettings() {
      return provideFirebaseRemoteConfigSettings$polaris_mexProdReleaseProvider.get();
    }

    @Override
    public FirebaseInteractor getFirebaseInteractor() {
      return provideFirebaseInteractor$polaris_mexProdReleaseProvider.get();
    }

    @Override
    public DeepLinkController getDeepLinkController() {
      return provideDeepLinkControllerProvider.get();
    }

    @Override
    public ApiInteractor getApiInteractor() {
      return provideApiInteractor$polaris_mexProdReleaseProvider.get();
    }

    @Override
    public LoginMVP.Presenter getLoginPresenter() {
      return provideLoginPresenterProvider.get();
    }

    @Override
    public LoginPurchaseMVP.Presenter getLoginPurchasePresenter() {
      return provideLoginPurchasePresenterProvider.get();
    }

    @Override
    public LoginHelper getLoginHelper() {
      return provideLoginHelperProvider.get();
    }

    @Override
    public UserPreferences getUserPreferences() {
      return provideUserPreferences$polaris_mexProdReleaseProvider.get();
    }

    @Override
    public SignUpPreferences getSignUpPreferences() {
      return provideSignUpPreferences$polaris_mexProdReleaseProvider.get();
    }

    @Override
    public PaymentPreferences getPaymentPreferences() {
      return providePaymentPreferences$polaris_mexProdReleaseProvider.get();
    }

    @Override
    public RideCodesPreferences getRideCodesPreferences() {
      return provideRideCodesPreferences$polaris_mexProdReleaseProvider.get();
    }

    /**
     * Builds a new helper on each call, separate from the one the main presenter received.
     */
    @Override
    public RideCodesHelper getRideCodesHelper() {
      return ControllerModule_ProvideRideCodesHelperFactory.provideRideCodesHelper(
          controllerModule,
          provideRideCodesPreferences$polaris_mexProdReleaseProvider.get(),
          provideUserPreferences$polaris_mexProdReleaseProvider.get(),
          provideUserControllerProvider.get(),
          provideFirebaseRemoteConfig$polaris_mexProdReleaseProvider.get(),
          provideFirebaseInteractor$polaris_mexProdReleaseProvider.get());
    }

    @Override
    public MainMVP.MainModel getMainModel() {
      return provideMainModel$polaris_mexProdReleaseProvider.get();
    }

    @Override
    public MapPreferences getMapPreferences() {
      return provideMapPreferences$polaris_mexProdReleaseProvider.get();
    }

    @Override
    public RideTrackingPreferences getRideTrackingPreferences() {
      return provideRideTrackingPreferences$polaris_mexProdReleaseProvider.get();
    }

    @Override
    public PushManager getPushManager() {
      return providePushManager$polaris_mexProdReleaseProvider.get();
    }

    @Override
    public LogoutController getLogoutController() {
      return provideLogoutControllerProvider.get();
    }

    /**
     * Builds a new RideDataProvider on each call, with its own new analytics controller.
     */
    @Override
    public RideDataProvider getRideInteractor() {
      return AppModule_ProvideRideDataProvider$polaris_mexProdReleaseFactory.provideRideDataProvider$polaris_mexProdRelease(
          appModule,
          provideApiInteractor$polaris_mexProdReleaseProvider.get(),
          provideUserPreferences$polaris_mexProdReleaseProvider.get(),
          getGeneralAnalyticsController());
    }

    /**
     * Builds new MemberData on each call, separate from those held by the controllers.
     */
    @Override
    public MemberData getMemberData() {
      return AppModule_ProvideMemberData$polaris_mexProdReleaseFactory.provideMemberData$polaris_mexProdRelease(
          appModule,
          provideUserPreferences$polaris_mexProdReleaseProvider.get(),
          provideApiInteractor$polaris_mexProdReleaseProvider.get(),
          provideTimeProvider$polaris_mexProdReleaseProvider.get());
    }

    @Override
    public LocationHelper getLocationHelper() {
      return provideLocationHelper$polaris_mexProdReleaseProvider.get();
    }

    /**
     * Builds a new analytics controller on each call, and getFirebaseEventHelper inside it builds
     * a new event helper, ResProvider and PermissionChecker, so one call constructs four objects
     * while its memoized dependencies are shared.
     */
    @Override
    public GeneralAnalyticsController getGeneralAnalyticsController() {
      return ControllerModule_ProvideGeneralAnalyticsControllerFactory.provideGeneralAnalyticsController(
          controllerModule,
          getFirebaseEventHelper(),
          provideLocationControllerProvider.get(),
          provideSignUpPreferences$polaris_mexProdReleaseProvider.get(),
          provideUserPreferences$polaris_mexProdReleaseProvider.get(),
          provideConfigDataProvider$polaris_mexProdReleaseProvider.get(),
          provideMapPreferences$polaris_mexProdReleaseProvider.get(),
          provideUserControllerProvider.get());
    }

    @Override
    public TimeProvider getTimeProvider() {
      return provideTimeProvider$polaris_mexProdReleaseProvider.get();
    }

    @Override
    public FirebaseAuth getFirebaseAuth() {
      return provideFirebaseAuth$polaris_mexProdReleaseProvider.get();
    }

    /**
     * Each call wraps this component in a new FlavorBehavior before asking the module for a
     * presenter.
     */
    @Override
    public CreateAccountMVP.Presenter getCreateAccountPresenter() {
      return FlavorBaseBehaviorModule_ProvideCreateAccountPresenterFactory.provideCreateAccountPresenter(
          flavorBehaviorModule, flavorBehavior());
    }

    /**
     * Builds a new event helper on each call, using a new ResProvider and PermissionChecker.
     */
    @Override
    public FirebaseEventHelper getFirebaseEventHelper() {
      return AppModule_ProvideFirebaseEventHelper$polaris_mexProdReleaseFactory.provideFirebaseEventHelper$polaris_mexProdRelease(
          appModule,
          activityContextProvider.get(),
          provideUserPreferences$polaris_mexProdReleaseProvider.get(),
          provideMapPreferences$polaris_mexProdReleaseProvider.get(),
          getResProvider(),
          provideUserControllerProvider.get(),
          provideLocationHelper$polaris_mexProdReleaseProvider.get(),
          getPermissionChecker());
    }

    @Override
    public ConfigDataProvider getConfigDataProvider() {
      return provideConfigDataProvider$polaris_mexProdReleaseProvider.get();
    }

    @Override
    public BillingCountryDataFetcher getBillingCountryDataFetcher() {
      return provideBillingCountryDataFetcherProvider.get();
    }

    @Override
    public ShippingCountryDataFetcher getShippingCountryDataFetcher() {
      return provideShippingCountryDataFetcherProvider.get();
    }

    @Override
    public SearchMVP.Presenter getSearchPresenter() {
      return provideSearchPresenterProvider.get();
    }

    @Override
    public SearchController getSearchController() {
      return provideSearchControllerProvider.get();
    }

    @Override
    public UnlockController getUnlockController() {
      return provideUnlockControllerProvider.get();
    }

    @Override
    public PlanRideMVP.Model getPlanRideModel() {
      return providePlanRideModelProvider.get();
    }

    /**
     * Constructs the helper directly, so each call yields a new TelemetryHelper, distinct from the
     * one inside the API interactor.
     */
    @Override
    public TelemetryHelper getTelemetryHelper() {
      return new TelemetryHelper(
          activityContextProvider.get(),
          provideMapPreferences$polaris_mexProdReleaseProvider.get());
    }

    /**
     * Builds a new health track controller on each call.
     */
    @Override
    public HealthTrackController getHealthTrackController() {
      return ControllerModule_ProvideHealthTrackControllerFactory.provideHealthTrackController(
          controllerModule, activityContextProvider.get());
    }

    /**
     * Delegates to AppModule with no other dependencies.
     */
    @Override
    public CryptoHelper getCryptoHelper() {
      return AppModule_ProvideCryptoHelperFactory.provideCryptoHelper(appModule);
    }

    @Override
    public MapController getMapController() {
      return provideMapControllerProvider.get();
    }

    @Override
    public MapCameraController getCameraController() {
      return provideCameraControllerProvider.get();
    }

    /**
     * Builds a new MapLayerManager per call with a new ResProvider, unlike the one the main
     * presenter holds.
     */
    @Override
    public MapLayerManager getMapLayerManager() {
      return ControllerModule_ProvideMapLayerManagerFactory.provideMapLayerManager(
          controllerModule,
          getResProvider(),
          provideMapControllerProvider.get(),
          provideMapPreferences$polaris_mexProdReleaseProvider.get(),
          provideFirebaseInteractor$polaris_mexProdReleaseProvider.get(),
          provideUserPreferences$polaris_mexProdReleaseProvider.get());
    }

    @Override
    public NfcMVP.View getNfcView() {
      return AppModule_ProvideNfcViewFactory.provideNfcView(appModule);
    }

    @Override
    public NfcUtils getNfcUtils() {
      return provideNfcUtilsProvider.get();
    }

    /**
     * Each call builds a new view with a new ResProvider and analytics controller but the memoized
     * animation manager and NFC utilities.
     */
    @Override
    public DocklessUnlockMVP.View getDocklessUnlockView() {
      return AppModule_ProvideDocklessUnlockViewFactory.provideDocklessUnlockView(
          appModule,
          getResProvider(),
          provideSmartBikeAnimationManagerProvider.get(),
          provideNfcUtilsProvider.get(),
          getGeneralAnalyticsController());
    }

    @Override
    public GroupRideMVP.Presenter groupRideController() {
      return provideGroupRideControllerProvider.get();
    }

    @Override
    public GroupRideMVP.Model groupRideModel() {
      return provideGroupRideModelProvider.get();
    }

    /**
     * Builds a new view per call around the memoized group ride presenter and map animation
     * manager.
     */
    @Override
    public GroupRideMVP.View groupRideView() {
      return PresenterModule_ProvideGroupRideViewFactory.provideGroupRideView(
          presenterModule,
          provideGroupRideControllerProvider.get(),
          provideMapAnimationManagerProvider.get(),
          getResProvider());
    }

    /**
     * Each call builds a new presenter; settingsModel, the MapLayerManager inside it and the
     * analytics controller each build their own ResProvider, so one call creates three
     * ResProviders.
     */
    @Override
    public SettingsMVP.Presenter getSettingsPresenter() {
      return PresenterModule_ProvideSettingsPresenterFactory.provideSettingsPresenter(
          presenterModule,
          settingsModel(),
          provideLogoutControllerProvider.get(),
          getGeneralAnalyticsController(),
          provideApiInteractor$polaris_mexProdReleaseProvider.get(),
          provideLocationHelper$polaris_mexProdReleaseProvider.get());
    }

    /**
     * Builds a new favorites model per call from memoized favorites data, preferences, Gson and
     * user controller.
     */
    @Override
    public FavoritesFragmentMVP.Model getFavoritesModel() {
      return ModelModule_ProvideFavoritesModelFactory.provideFavoritesModel(
          modelModule,
          provideFavoritesDataProvider.get(),
          provideUserPreferences$polaris_mexProdReleaseProvider.get(),
          provideGsonProvider.get(),
          provideUserControllerProvider.get());
    }

    /**
     * Builds a new presenter per call around the memoized file controller.
     */
    @Override
    public CropImageMVP.Presenter getCropImagePresenter() {
      return PresenterModule_ProvideCropImagePresenterFactory.provideCropImagePresenter(
          presenterModule, provideFileControllerProvider.get());
    }

    @Override
    public ABTestsController getAbTestsController() {
      return ControllerModule_ProvideABTestsControllerFactory.provideABTestsController(controllerModule);
    }

    @Override
    public ChangePasswordMVP.Presenter getChangePasswordPresenter() {
      return FlavorBaseBehaviorModule_ProvideChangePasswordPresenterFactory.provideChangePasswordPresenter(
          flavorBehaviorModule, flavorBehavior());
    }

    @Override
    public DeleteAccountMVP.Presenter getDeleteAccountPresenter() {
      return FlavorBaseBehaviorModule_ProvideDeleteAccountPresenterFactory.provideDeleteAccountPresenter(
          flavorBehaviorModule, flavorBehavior());
    }

    /**
     * Each call builds a new presenter; getRentalCodeModel, getRideInteractor and the presenter
     * argument each build their own analytics controller, so one call creates three.
     */
    @Override
    public RentalCodeMVP.Presenter getRentalCodePresenter() {
      return PresenterModule_ProvideRentalCodePresenterFactory.provideRentalCodePresenter(
          presenterModule,
          getRentalCodeModel(),
          getRideInteractor(),
          provideUserControllerProvider.get(),
          getGeneralAnalyticsController(),
          provideLocationControllerProvider.get());
    }

    @Override
    public RentalCodeMVP.Model getRentalCodeModel() {
      return ModelModule_ProvideRentalCodeModelFactory.provideRentalCodeModel(
          modelModule,
          provideApiInteractor$polaris_mexProdReleaseProvider.get(),
          getGeneralAnalyticsController(),
          provideUserControllerProvider.get());
    }

    /**
     * Each call builds a new QR unlock presenter through qrUnlockPresenter and wraps it in a new
     * view.
     */
    @Override
    public QrUnlockMVP.View getQrUnlockView() {
      return AppModule_QrUnlockViewFactory.qrUnlockView(appModule, qrUnlockPresenter());
    }

    @Override
    public QrUnlockController getQrUnlockController() {
      return qrUnlockControllerProvider.get();
    }

    /**
     * Builds a new checker from the memoized context on each call.
     */
    @Override
    public PermissionChecker getPermissionChecker() {
      return AppModule_PermissionsCheckerFactory.permissionsChecker(
          appModule, activityContextProvider.get());
    }

    @Override
    public LyftAccountLinkController getLyftAccountLinkController() {
      return lyftAccountLinkControllerProvider.get();
    }

    @Override
    public ApiEnvironmentHolder getApiEnvironmentHolder() {
      return apiEnvironmentHolder$polaris_mexProdReleaseProvider.get();
    }

    /**
     * Sets ten fields; every value except the analytics controller comes from a memoized provider,
     * so the application shares those instances with the rest of the graph, while the analytics
     * controller is a new one built for this injection.
     */
    private PolarisApplication injectPolarisApplication(PolarisApplication instance) {
      PolarisApplication_MembersInjector.injectUserPreferences(instance, provideUserPreferences$polaris_mexProdReleaseProvider.get());
      PolarisApplication_MembersInjector.injectFirebaseRemoteConfig(instance, provideFirebaseRemoteConfig$polaris_mexProdReleaseProvider.get());
      PolarisApplication_MembersInjector.injectFirebaseRemoteConfigSettings(instance, provideFirebaseRemoteConfigSettings$polaris_mexProdReleaseProvider.get());
      PolarisApplication_MembersInjector.injectFirebaseInteractor(instance, provideFirebaseInteractor$polaris_mexProdReleaseProvider.get());
      PolarisApplication_MembersInjector.injectPushManager(instance, providePushManager$polaris_mexProdReleaseProvider.get());
      PolarisApplication_MembersInjector.injectAnalytics(instance, getGeneralAnalyticsController());
      PolarisApplication_MembersInjector.injectUserSessionManagerImpl(instance, userSessionManagerImplProvider.get());
      PolarisApplication_MembersInjector.injectUnlockBikeMethodHelper(instance, provideUnlockBikeMethodHelperProvider.get());
      PolarisApplication_MembersInjector.injectLocationHelper(instance, provideLocationHelper$polaris_mexProdReleaseProvider.get());
      PolarisApplication_MembersInjector.injectKronosClock(instance, provideKronosClockProvider.get());
      return instance;
    }
  }

  /**
   * Collects module instances; only AppModule must be supplied, and every other module left unset
   * is created with its no-argument constructor at build().
   */
  public static final class Builder {
    private AppModule appModule;
    private FlavorBehaviorModule flavorBehaviorModule;

    private DataModule dataModule;

    private NetworkModule networkModule;

    private FirebaseModule firebaseModule;

    private SearchModule searchModule;

    private ControllerModule controllerModule;

    private ModelModule modelModule;

    private PresenterModule presenterModule;

    private Builder() {
    }

    /**
     * Fails with an IllegalStateException if appModule was never set. Defaults are written back
     * into the builder's fields, so a second build() reuses the same module objects while creating
     * a new component with its own memoized providers.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (flavorBehaviorModule == null) {
        this.flavorBehaviorModule = new FlavorBehaviorModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (firebaseModule == null) {
        this.firebaseModule = new FirebaseModule();
      }
      if (searchModule == null) {
        this.searchModule = new SearchModule();
      }
      if(dataModule == null) {
        this.dataModule = new DataModule();
      }
      if(controllerModule == null) {
        this.controllerModule = new ControllerModule();
      }
      if(presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      if(modelModule == null) {
        this.modelModule = new ModelModule();
      }
      return new AppComponentImpl(
          appModule,
          flavorBehaviorModule,
          networkModule,
          firebaseModule,
          searchModule,
          dataModule,
          controllerModule,
          presenterModule,
          modelModule);
    }

    /**
     * checkNotNull throws on null, so a module cannot be cleared once set; a later call replaces
     * the earlier module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder flavorBehaviorModule(FlavorBehaviorModule flavorBehaviorModule) {
      this.flavorBehaviorModule = Preconditions.checkNotNull(flavorBehaviorModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder firebaseModule(FirebaseModule firebaseModule) {
      this.firebaseModule = Preconditions.checkNotNull(firebaseModule);
      return this;
    }

    @Deprecated
    public Builder branchModule(BranchModule branchModule){
      Preconditions.checkNotNull(branchModule);
      return this;
    }
    /**
     * Like the other setters, rejects null and returns this builder for chaining.
     */
    public Builder searchModule(SearchModule searchModule){
      this.searchModule = Preconditions.checkNotNull(searchModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule){
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder controllerModule(ControllerModule controllerModule){
      this.controllerModule = Preconditions.checkNotNull(controllerModule);
      return this;
    }

    public Builder presenterModule(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder modelModule(ModelModule modelModule) {
      this.modelModule = Preconditions.checkNotNull(modelModule);
      return this;
    }
  }
}
