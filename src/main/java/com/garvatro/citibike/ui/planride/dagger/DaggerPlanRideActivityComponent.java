/*
 * Builds and holds the object graph for the plan-ride screen: a builder collects two module
 * objects and an app-level component, then a private implementation wires providers in initialize
 * and exposes the results through getters and by injecting PlanRideActivity. Most dependencies are
 * forwarded from the app-level component through small adapter providers that reject null results.
 * The directions-results model and presenter and the plan-ride presenter are wrapped in
 * DoubleCheck, so each is created once per component instance and then reused. Providers must be
 * assigned in dependency order because each factory captures the provider references it is given
 * when it is created.
 */
package com.garvatro.citibike.ui.planride.dagger;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.ABTestsController;
import com.garvatro.citibike.controllers.QrUnlockController;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.controllers.quickrenew.QuickRenewController;
import com.garvatro.citibike.controllers.unlock.UnlockController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.data.MapDataProvider;
import com.garvatro.citibike.prefs.MapPreferences;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.push.PushManager;
import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentMVP;
import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.planride.activity.PlanRideActivity;
import com.garvatro.citibike.ui.planride.activity.PlanRideActivity_MembersInjector;
import com.garvatro.citibike.ui.planride.mvp.DirectionsMapPreviewPresenter;
import com.garvatro.citibike.ui.planride.mvp.DirectionsMapPreviewPresenter_Factory;
import com.garvatro.citibike.ui.planride.mvp.DirectionsResultsMVP;
import com.garvatro.citibike.ui.planride.mvp.DirectionsSearchPresenter_Factory;
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.garvatro.citibike.ui.unifiedsearch.search.SearchController;
import com.garvatro.citibike.utils.NfcUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Entry point holding only the static builder factory; the private constructor keeps it from being
 * instantiated.
 */
public final class DaggerPlanRideActivityComponent {
  private DaggerPlanRideActivityComponent() {
  }

  /**
   * Returns a fresh builder on each call, so separate components never share module or
   * app-component settings.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Component implementation whose fields are all set during construction, because the constructor
   * calls initialize at once; every inject and getter call reads those fields, so no call can see
   * a half-wired graph.
   */
  private static final class PlanRideActivityComponentImpl implements PlanRideActivityComponent {
    private final PlanRideActivityComponentImpl planRideActivityComponentImpl = this;

    /**
     * Kept for the getters and injection code that call the app-level component directly instead
     * of going through one of the adapter providers below.
     */
    private final AppComponent appComponent;

    /**
     * Each adapter-provider field is assigned once in initialize and afterward reached only
     * through the factories that captured it.
     */
    private Provider<MapDataProvider> getStationDataProvider;

    private Provider<MapPreferences> getMapPreferencesProvider;

    private Provider<ApiInteractor> getApiInteractorProvider;

    private Provider<NfcUtils> getNfcUtilsProvider;

    private Provider<UserPreferences> getUserPreferencesProvider;

    private Provider<PushManager> getPushManagerProvider;

    private Provider<PlanRideMVP.Model> getPlanRideModelProvider;

    private Provider<LocationController> getLocationControllerProvider;

    private Provider<Gson> getGsonProvider;

    private Provider<SearchController> getSearchControllerProvider;

    private Provider<UserController> getUserControllerProvider;

    private Provider<FavoritesFragmentMVP.Model> getFavoritesModelProvider;

    private Provider<ResProvider> getResProvider;

    private Provider<ABTestsController> getAbTestsControllerProvider;

    private Provider<UnlockController> getUnlockControllerProvider;

    /**
     * Wrapped in DoubleCheck, so the first get builds the model and later gets return that same
     * instance for the life of this component.
     */
    private Provider<DirectionsResultsMVP.Model> provideDirectionsResultsModelProvider;

    /**
     * Also cached through DoubleCheck; this one provider object is read by
     * getDirectionsResultsPresenter and handed to the plan-ride presenter factory, so a get
     * through either path returns one shared instance.
     */
    private Provider<DirectionsResultsMVP.Presenter> provideDirectionsResultsPresenterProvider;

    private Provider<QuickRenewController> getQuickRenewControllerProvider;

    private Provider<QrUnlockController> getQrUnlockControllerProvider;

    /**
     * Not wrapped in DoubleCheck, so this component adds no caching; each get yields whatever the
     * factory produces for that call.
     */
    private Provider<DirectionsMapPreviewPresenter> directionsMapPreviewPresenterProvider;

    /**
     * Cached per component; getPlanRidePresenter and injectPlanRideActivity both read it, so the
     * activity and any later caller receive the same presenter.
     */
    private Provider<PlanRideMVP.Presenter> providePlanRidePresenterProvider;

    /**
     * Stores the app component before initialize runs, although initialize works from its
     * parameter rather than from the field.
     */
    private PlanRideActivityComponentImpl(PlanRideModule planRideModuleParam,
        DirectionsResultsModule directionsResultsModuleParam, AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      initialize(planRideModuleParam, directionsResultsModuleParam, appComponentParam);
    }

    /**
     * Assignment order matters: each factory create call captures the current provider references,
     * so any provider passed as an argument must already be assigned. Moving the getResProvider
     * assignment below the directions-results presenter factory, for example, would hand that
     * factory a null provider.
     */
    private void initialize(final PlanRideModule planRideModuleParam,
        final DirectionsResultsModule directionsResultsModuleParam,
        final AppComponent appComponentParam) {
      this.getFavoritesModelProvider = new GetFavoritesModelProvider(appComponentParam);
      this.getSearchControllerProvider = new GetSearchControllerProvider(appComponentParam);
      // Built from the favorites and search adapters assigned just above and then cached, so the
      // first get calls the module once and stores the result.
      this.provideDirectionsResultsModelProvider = DoubleCheck.provider(DirectionsResultsModule_ProvideDirectionsResultsModelFactory.create(directionsResultsModuleParam, getFavoritesModelProvider, getSearchControllerProvider));
      this.getUserControllerProvider = new GetUserControllerProvider(appComponentParam);
      this.getResProvider = new GetResProviderProvider(appComponentParam);
      // Takes the cached model provider rather than the raw factory, so the presenter and anything
      // else asking for the model share one model instance.
      this.provideDirectionsResultsPresenterProvider = DoubleCheck.provider(DirectionsResultsModule_ProvideDirectionsResultsPresenterFactory.create(directionsResultsModuleParam, provideDirectionsResultsModelProvider, getUserControllerProvider, getResProvider));
      this.getStationDataProvider = new GetStationDataProviderProvider(appComponentParam);
      this.getMapPreferencesProvider = new GetMapPreferencesProvider(appComponentParam);
      // All four providers are assigned above this point; the resource and user-controller
      // adapters are reused here and in the plan-ride presenter factory rather than created again.
      this.directionsMapPreviewPresenterProvider = DirectionsMapPreviewPresenter_Factory.create(getResProvider, getStationDataProvider, getMapPreferencesProvider, getUserControllerProvider);
      this.getGsonProvider = new GetGsonProvider(appComponentParam);
      this.getApiInteractorProvider = new GetApiInteractorProvider(appComponentParam);
      this.getLocationControllerProvider = new GetLocationControllerProvider(appComponentParam);
      this.getPlanRideModelProvider = new GetPlanRideModelProvider(appComponentParam);
      this.getUserPreferencesProvider = new GetUserPreferencesProvider(appComponentParam);
      this.getUnlockControllerProvider = new GetUnlockControllerProvider(appComponentParam);
      this.getQuickRenewControllerProvider = new GetQuickRenewControllerProvider(appComponentParam);
      this.getPushManagerProvider = new GetPushManagerProvider(appComponentParam);
      this.getNfcUtilsProvider = new GetNfcUtilsProvider(appComponentParam);
      this.getAbTestsControllerProvider = new GetAbTestsControllerProvider(appComponentParam);
      this.getQrUnlockControllerProvider = new GetQrUnlockControllerProvider(appComponentParam);
      // Comes last because it depends on almost every provider assigned above.
      // DirectionsSearchPresenter_Factory.create() is passed fresh and uncached, while the
      // directions-results presenter arrives already cached. DoubleCheck only calls the wrapped
      // factory on the first get, so the whole presenter graph is built then, not here.
      this.providePlanRidePresenterProvider = DoubleCheck.provider(PlanRideModule_ProvidePlanRidePresenterFactory.create(planRideModuleParam, DirectionsSearchPresenter_Factory.create(), provideDirectionsResultsPresenterProvider, directionsMapPreviewPresenterProvider, getGsonProvider, getApiInteractorProvider, getLocationControllerProvider, getPlanRideModelProvider, getUserPreferencesProvider, getUnlockControllerProvider, getStationDataProvider, getQuickRenewControllerProvider, getResProvider, getPushManagerProvider, getNfcUtilsProvider, getAbTestsControllerProvider, getQrUnlockControllerProvider));
    }

    /**
     * Delegates to injectPlanRideActivity, which performs the field injection.
     */
    @Override
    public void inject(PlanRideActivity activity) {
      injectPlanRideActivity(activity);
    }

    /**
     * Empty body: calling inject with a BaseActivity sets no fields on it.
     */
    @Override
    public void inject(BaseActivity activity) {
    }

    /**
     * Each pass-through getter asks the app component on every call and throws
     * NullPointerException if it returns null; nothing is cached here, so the result follows
     * whatever scoping the app component applies.
     */
    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      return Preconditions.checkNotNullFromComponent(appComponent.getFirebaseRemoteConfig());
    }

    @Override
    public UserPreferences getUserPreferences() {
      return Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences());
    }

    @Override
    public PaymentPreferences getPaymentPreferences() {
      return Preconditions.checkNotNullFromComponent(appComponent.getPaymentPreferences());
    }

    @Override
    public SignUpPreferences getSignUpPreferences() {
      return Preconditions.checkNotNullFromComponent(appComponent.getSignUpPreferences());
    }

    @Override
    public DeepLinkController getDeepLinkController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getDeepLinkController());
    }

    @Override
    public CreateAccountMVP.Presenter getCreateAccountPresenter() {
      return Preconditions.checkNotNullFromComponent(appComponent.getCreateAccountPresenter());
    }

    /**
     * Unlike the pass-through getters, this returns the DoubleCheck-cached presenter, so repeated
     * calls yield the same object.
     */
    @Override
    public PlanRideMVP.Presenter getPlanRidePresenter() {
      return providePlanRidePresenterProvider.get();
    }

    /**
     * Goes straight to the app component rather than through getPlanRideModelProvider; both paths
     * call the same app-component method.
     */
    @Override
    public PlanRideMVP.Model getPlanRideModel() {
      return Preconditions.checkNotNullFromComponent(appComponent.getPlanRideModel());
    }

    @Override
    public UserController getUserController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getUserController());
    }

    /**
     * Returns the cached directions-results presenter; the first call builds it, along with the
     * cached model it depends on if that model has not been built yet.
     */
    @Override
    public DirectionsResultsMVP.Presenter getDirectionsResultsPresenter() {
      return provideDirectionsResultsPresenterProvider.get();
    }

    /**
     * Sets four fields on the activity in order. The presenter comes first, so the first injection
     * builds the full cached presenter graph before the model, ride-codes helper and NFC view are
     * fetched from the app component. If any of those later app-component calls returns null,
     * injection stops with a NullPointerException and the fields set before it stay set.
     */
    private PlanRideActivity injectPlanRideActivity(PlanRideActivity instance) {
      PlanRideActivity_MembersInjector.injectPresenter(instance, providePlanRidePresenterProvider.get());
      PlanRideActivity_MembersInjector.injectModel(instance, Preconditions.checkNotNullFromComponent(appComponent.getPlanRideModel()));
      PlanRideActivity_MembersInjector.injectRideCodesHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getRideCodesHelper()));
      PlanRideActivity_MembersInjector.injectNfcView(instance, Preconditions.checkNotNullFromComponent(appComponent.getNfcView()));
      return instance;
    }

    /**
     * Adapter shape repeated for each app-level dependency below: it keeps the app component and
     * forwards get to the matching getter on every call, adding only a non-null check, so
     * factories can take a Provider without knowing about the app component.
     */
    private static final class GetFavoritesModelProvider implements Provider<FavoritesFragmentMVP.Model> {
      private final AppComponent appComponent;

      GetFavoritesModelProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public FavoritesFragmentMVP.Model get() {
        // Throws NullPointerException if the app component returns null, instead of passing null
        // on into the directions-results model.
        return Preconditions.checkNotNullFromComponent(appComponent.getFavoritesModel());
      }
    }

    private static final class GetSearchControllerProvider implements Provider<SearchController> {
      private final AppComponent appComponent;

      GetSearchControllerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SearchController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getSearchController());
      }
    }

    private static final class GetUserControllerProvider implements Provider<UserController> {
      private final AppComponent appComponent;

      GetUserControllerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getUserController());
      }
    }

    private static final class GetResProviderProvider implements Provider<ResProvider> {
      private final AppComponent appComponent;

      GetResProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ResProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getResProvider());
      }
    }

    /**
     * Serves the MapDataProvider type through the station-data getter; its one instance feeds both
     * the map-preview and the plan-ride presenter factories.
     */
    private static final class GetStationDataProviderProvider implements Provider<MapDataProvider> {
      private final AppComponent appComponent;

      GetStationDataProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MapDataProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getStationDataProvider());
      }
    }

    private static final class GetMapPreferencesProvider implements Provider<MapPreferences> {
      private final AppComponent appComponent;

      GetMapPreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MapPreferences get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getMapPreferences());
      }
    }

    private static final class GetGsonProvider implements Provider<Gson> {
      private final AppComponent appComponent;

      GetGsonProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Gson get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getGson());
      }
    }

    private static final class GetApiInteractorProvider implements Provider<ApiInteractor> {
      private final AppComponent appComponent;

      GetApiInteractorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ApiInteractor get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getApiInteractor());
      }
    }

    private static final class GetLocationControllerProvider implements Provider<LocationController> {
      private final AppComponent appComponent;

      GetLocationControllerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LocationController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getLocationController());
      }
    }

    /**
     * Same forwarding as the direct getPlanRideModel calls; the provider form is needed because
     * the plan-ride presenter factory accepts only providers.
     */
    private static final class GetPlanRideModelProvider implements Provider<PlanRideMVP.Model> {
      private final AppComponent appComponent;

      GetPlanRideModelProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PlanRideMVP.Model get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getPlanRideModel());
      }
    }

    private static final class GetUserPreferencesProvider implements Provider<UserPreferences> {
      private final AppComponent appComponent;

      GetUserPreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserPreferences get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences());
      }
    }

    private static final class GetUnlockControllerProvider implements Provider<UnlockController> {
      private final AppComponent appComponent;

      GetUnlockControllerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UnlockController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getUnlockController());
      }
    }

    private static final class GetQuickRenewControllerProvider implements Provider<QuickRenewController> {
      private final AppComponent appComponent;

      GetQuickRenewControllerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public QuickRenewController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getQuickRenewController());
      }
    }

    private static final class GetPushManagerProvider implements Provider<PushManager> {
      private final AppComponent appComponent;

      GetPushManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PushManager get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getPushManager());
      }
    }

    private static final class GetNfcUtilsProvider implements Provider<NfcUtils> {
      private final AppComponent appComponent;

      GetNfcUtilsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public NfcUtils get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getNfcUtils());
      }
    }

    private static final class GetAbTestsControllerProvider implements Provider<ABTestsController> {
      private final AppComponent appComponent;

      GetAbTestsControllerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ABTestsController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getAbTestsController());
      }
    }

    private static final class GetQrUnlockControllerProvider implements Provider<QrUnlockController> {
      private final AppComponent appComponent;

      GetQrUnlockControllerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public QrUnlockController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getQrUnlockController());
      }
    }
  }

  /**
   * Collects configuration before build. Each setter rejects null at once with
   * NullPointerException, so a field can only be null here if its setter was never called.
   */
  public static final class Builder {
    private PlanRideModule planRideModule;

    private DirectionsResultsModule directionsResultsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder planRideModule(PlanRideModule planRideModule) {
      this.planRideModule = Preconditions.checkNotNull(planRideModule);
      return this;
    }

    public Builder directionsResultsModule(DirectionsResultsModule directionsResultsModule) {
      this.directionsResultsModule = Preconditions.checkNotNull(directionsResultsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Fills in default modules for any not supplied, then requires the app component, throwing
     * IllegalStateException if it was never set. For example, builder().build() with no setters
     * fails at that check, while builder().appComponent(app).build() succeeds with two default
     * modules.
     */
    public PlanRideActivityComponent build() {
      if (planRideModule == null) {
        this.planRideModule = new PlanRideModule();
      }
      if (directionsResultsModule == null) {
        this.directionsResultsModule = new DirectionsResultsModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new PlanRideActivityComponentImpl(planRideModule, directionsResultsModule, appComponent);
    }
  }
}
