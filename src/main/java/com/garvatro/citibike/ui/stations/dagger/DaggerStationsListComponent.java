/*
 * Builds the stations-list dependency graph on top of an AppComponent. The Builder takes the one
 * required AppComponent, and build() wraps it in a private implementation. Every getter forwards
 * to the AppComponent getter of the same name and rejects a null result, so nothing is created or
 * cached here. Injecting a StationsListActivity sets only its analytics controller, read from the
 * AppComponent at the moment inject is called.
 */
package com.garvatro.citibike.ui.stations.dagger;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.data.DataManager;
import com.garvatro.citibike.data.FavoritesDataProvider;
import com.garvatro.citibike.data.MapDataProvider;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentMVP;
import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.garvatro.citibike.ui.stations.StationsListActivity;
import com.garvatro.citibike.ui.stations.StationsListActivity_MembersInjector;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

/**
 * Holds no state of its own, and its constructor is private, so instances of the graph come only
 * through builder().
 */
public final class DaggerStationsListComponent {
  private DaggerStationsListComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * appComponent must be set before build(). Setting it again replaces the earlier value.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here with a NullPointerException rather than later inside build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public StationsListComponent build() {
      // Throws an IllegalStateException if appComponent was never set, since every getter below
      // reads from it.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new StationsListComponentImpl(appComponent);
    }
  }

  /**
   * Keeps only the AppComponent reference and reaches back into it on each call, so a getter
   * returns whatever the AppComponent returns at that moment.
   */
  private static final class StationsListComponentImpl implements StationsListComponent {
    private final AppComponent appComponent;

    private final StationsListComponentImpl stationsListComponentImpl = this;

    private StationsListComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(StationsListActivity activity) {
      injectStationsListActivity(activity);
    }

    @Override
    public void inject(BaseActivity baseActivity) {
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // checkNotNullFromComponent turns a null from the AppComponent into a NullPointerException
      // here instead of handing null to the caller. The same check guards each getter below.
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
    public LocationController getLocationController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getLocationController());
    }

    @Override
    public FavoritesDataProvider getFavoritesDataProvider() {
      return Preconditions.checkNotNullFromComponent(appComponent.getFavoritesDataProvider());
    }

    @Override
    public MapDataProvider getStationDataProvider() {
      return Preconditions.checkNotNullFromComponent(appComponent.getStationDataProvider());
    }

    @Override
    public DataManager getDataManager() {
      return Preconditions.checkNotNullFromComponent(appComponent.getDataManager());
    }

    @Override
    public UserController getUserController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getUserController());
    }

    @Override
    public FavoritesFragmentMVP.Model getFavoritesModel() {
      return Preconditions.checkNotNullFromComponent(appComponent.getFavoritesModel());
    }

    /**
     * Looks up the analytics controller at injection time, stores it on the activity through its
     * members injector, and returns the same instance.
     */
    private StationsListActivity injectStationsListActivity(StationsListActivity instance) {
      StationsListActivity_MembersInjector.injectGeneralAnalyticsController(instance, Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
      return instance;
    }
  }
}
