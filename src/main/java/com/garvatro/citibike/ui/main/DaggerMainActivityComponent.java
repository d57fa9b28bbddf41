/*
 * Builds the MainActivity dependency graph on top of an AppComponent that must be supplied first
 * through the Builder. Every getter forwards to the matching AppComponent method and wraps the
 * result in Preconditions.checkNotNullFromComponent, so a null from upstream fails with a
 * NullPointerException at that call instead of later in the activity. DetailManager and
 * RideInProgressManager are not cached: each request assembles a new instance from AppComponent
 * parts. inject(MainActivity) fills the activity's fields through the static setters of
 * MainActivity_MembersInjector.
 */
package com.garvatro.citibike.ui.main;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.animations.MapAnimationManager;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.helpers.RideCodesHelper;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentMVP;
import com.garvatro.citibike.ui.groupride.GroupRideMVP;
import com.garvatro.citibike.ui.map.DetailManager;
import com.garvatro.citibike.ui.map.RideInProgressManager;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

/**
 * Entry point only: callers never hold an instance of this class, just the component returned by
 * builder().build().
 */
public final class DaggerMainActivityComponent {
  /**
   * Private so that builder() is the only way in.
   */
  private DaggerMainActivityComponent() {
  }

  /**
   * Each call returns a fresh, empty Builder; it does not share state with earlier builders.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The component handed to callers; its only state is the AppComponent, so two components built
   * from the same AppComponent return whatever that AppComponent returns for each dependency.
   */
  private static final class MainActivityComponentImpl implements MainActivityComponent {
    /**
     * Fixed at construction and never null, because Builder.build refuses to run without it.
     */
    private final AppComponent appComponent;

    private final MainActivityComponentImpl mainActivityComponentImpl = this;

    private MainActivityComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Injects nothing: a BaseActivity passed here gets no fields set, so work that needs
     * dependencies must go through inject(MainActivity).
     */
    @Override
    public void inject(BaseActivity baseActivity) {
    }

    /**
     * Static type chooses the overload, so a MainActivity held in a BaseActivity variable lands in
     * the empty method above and is left uninjected.
     */
    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // Like the other getters, this returns whatever AppComponent returns, unchanged; only a null
      // result is rejected.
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

    @Override
    public MainMVP.Presenter getMainPresenter() {
      return Preconditions.checkNotNullFromComponent(appComponent.getMainPresenter());
    }

    @Override
    public MapAnimationManager getMapAnimationManager() {
      return Preconditions.checkNotNullFromComponent(appComponent.getMapAnimationManager());
    }

    @Override
    public DetailManager getDetailManager() {
      // Built anew on every call from nine AppComponent dependencies, each null-checked in
      // argument order; the first null one throws before the constructor runs. Calling this twice
      // gives two distinct DetailManager objects, even though their parts may be shared.
      return new DetailManager(Preconditions.checkNotNullFromComponent(appComponent.getRideCodesHelper()), Preconditions.checkNotNullFromComponent(appComponent.getMemberData()), Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()), Preconditions.checkNotNullFromComponent(appComponent.getStationDataProvider()), Preconditions.checkNotNullFromComponent(appComponent.getGson()), Preconditions.checkNotNullFromComponent(appComponent.getResProvider()), Preconditions.checkNotNullFromComponent(appComponent.getDocklessUnlockView()), Preconditions.checkNotNullFromComponent(appComponent.getUserController()), Preconditions.checkNotNullFromComponent(appComponent.getFavoritesModel()));
    }

    @Override
    public GroupRideMVP.View getGroupRideView() {
      // The AppComponent method here is groupRideView(), not a get-prefixed name; both this getter
      // and injectMainActivity use it.
      return Preconditions.checkNotNullFromComponent(appComponent.groupRideView());
    }

    @Override
    public RideCodesHelper getRideCodesHelper() {
      return Preconditions.checkNotNullFromComponent(appComponent.getRideCodesHelper());
    }

    @Override
    public FavoritesFragmentMVP.Model getFavoritesModel() {
      return Preconditions.checkNotNullFromComponent(appComponent.getFavoritesModel());
    }

    /**
     * Sets all twelve injected fields in a fixed order and returns the same instance it was given.
     * If any dependency is null, the NullPointerException comes partway through, leaving earlier
     * fields set and later ones untouched.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      // The presenter comes straight from AppComponent rather than through getMainPresenter(); the
      // null check and result are the same.
      MainActivity_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(appComponent.getMainPresenter()));
      // Goes through getDetailManager(), so the activity gets its own new DetailManager, not one
      // shared with other callers of that getter.
      MainActivity_MembersInjector.injectDetailManager(instance, getDetailManager());
      // Also freshly built; no getter for RideInProgressManager is exposed, so only the activity
      // receives one from this component.
      MainActivity_MembersInjector.injectRideInProgressManager(instance, rideInProgressManager());
      MainActivity_MembersInjector.injectAnimationManager(instance, Preconditions.checkNotNullFromComponent(appComponent.getMapAnimationManager()));
      MainActivity_MembersInjector.injectNfcView(instance, Preconditions.checkNotNullFromComponent(appComponent.getNfcView()));
      MainActivity_MembersInjector.injectDocklessUnlockView(instance, Preconditions.checkNotNullFromComponent(appComponent.getDocklessUnlockView()));
      MainActivity_MembersInjector.injectRateAppController(instance, Preconditions.checkNotNullFromComponent(appComponent.getRateAppController()));
      MainActivity_MembersInjector.injectLocationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getLocationHelper()));
      MainActivity_MembersInjector.injectGroupRideView(instance, Preconditions.checkNotNullFromComponent(appComponent.groupRideView()));
      MainActivity_MembersInjector.injectGeneralAnalyticsController(instance, Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
      MainActivity_MembersInjector.injectQrUnlockView(instance, Preconditions.checkNotNullFromComponent(appComponent.getQrUnlockView()));
      MainActivity_MembersInjector.injectHolder(instance, Preconditions.checkNotNullFromComponent(appComponent.getApiEnvironmentHolder()));
      return instance;
    }

    /**
     * Builds a new RideInProgressManager from four AppComponent dependencies on each call,
     * null-checking each in argument order.
     */
    private RideInProgressManager rideInProgressManager() {
      return new RideInProgressManager(Preconditions.checkNotNullFromComponent(appComponent.getMapController()), Preconditions.checkNotNullFromComponent(appComponent.getStationDataProvider()), Preconditions.checkNotNullFromComponent(appComponent.getMapPreferences()), Preconditions.checkNotNullFromComponent(appComponent.getUserController()));
    }
  }

  /**
   * Collects the one required input; build() can be called again to get another component backed
   * by the same AppComponent.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Rejects null right away via Preconditions.checkNotNull, so a later build() can only fail if
     * this setter was never called.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * build() does not clear the stored AppComponent, so repeated calls each return a new
     * component over the same dependency.
     */
    public MainActivityComponent build() {
      // Throws IllegalStateException naming AppComponent if appComponent(...) was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new MainActivityComponentImpl(appComponent);
    }
  }
}
