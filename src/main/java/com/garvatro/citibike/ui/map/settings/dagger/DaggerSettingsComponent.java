/*
 * Builds the settings-screen component on top of an AppComponent. The builder requires that
 * AppComponent. The resulting SettingsComponentImpl answers each provision method by calling the
 * matching AppComponent getter. Nothing is cached here, so every call goes back to the
 * AppComponent, and whether an object is shared or new depends only on that parent. Injecting a
 * SettingsActivity sets just its analytics controller. A SettingsComponent built here is what
 * DaggerSettingsFragmentComponent takes as its parent, so the fragment's dependencies come from
 * the AppComponent through this component.
 */
package com.garvatro.citibike.ui.map.settings.dagger;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.helpers.LocationHelper;
import com.garvatro.citibike.prefs.MapPreferences;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.logout.LogoutController;
import com.garvatro.citibike.ui.main.MapController;
import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.map.MapLayerManager;
import com.garvatro.citibike.ui.map.settings.SettingsActivity;
import com.garvatro.citibike.ui.map.settings.SettingsActivity_MembersInjector;
import com.garvatro.citibike.ui.map.settings.mvp.SettingsMVP;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

/**
 * Holds only the entry point; the private constructor means callers always start from builder().
 */
public final class DaggerSettingsComponent {
  private DaggerSettingsComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null at once with a NullPointerException, so a bad argument fails at this call and
      // not later in build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SettingsComponent build() {
      // Throws IllegalStateException if appComponent(...) was never called, because the
      // AppComponent is the only thing this component needs.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SettingsComponentImpl(appComponent);
    }
  }

  private static final class SettingsComponentImpl implements SettingsComponent {
    private final SettingsComponentImpl settingsComponentImpl = this;

    /**
     * The single source of every object this component returns or injects.
     */
    private final AppComponent appComponent;

    private SettingsComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(BaseActivity activity) {
    }

    @Override
    public void inject(SettingsActivity settingsActivity) {
      injectSettingsActivity(settingsActivity);
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // checkNotNullFromComponent throws a NullPointerException when the AppComponent hands back
      // null, so a missing dependency fails here instead of later at its first use; the same check
      // wraps every getter below.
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
     * The interface name and the AppComponent getter differ here (locationController() reads
     * getLocationController()), as they also do for mapPreferences(), locationHelper() and
     * mapController().
     */
    @Override
    public LocationController locationController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getLocationController());
    }

    @Override
    public MapPreferences mapPreferences() {
      return Preconditions.checkNotNullFromComponent(appComponent.getMapPreferences());
    }

    @Override
    public ApiInteractor getApiInteractor() {
      return Preconditions.checkNotNullFromComponent(appComponent.getApiInteractor());
    }

    @Override
    public LocationHelper locationHelper() {
      return Preconditions.checkNotNullFromComponent(appComponent.getLocationHelper());
    }

    @Override
    public MapController mapController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getMapController());
    }

    @Override
    public LogoutController getLogoutController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getLogoutController());
    }

    @Override
    public MapLayerManager getMapLayerManager() {
      return Preconditions.checkNotNullFromComponent(appComponent.getMapLayerManager());
    }

    @Override
    public GeneralAnalyticsController getGeneralAnalyticsController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController());
    }

    @Override
    public SettingsMVP.Presenter getSettingsPresenter() {
      // The presenter is not built here; the caller gets whatever instance the AppComponent
      // returns.
      return Preconditions.checkNotNullFromComponent(appComponent.getSettingsPresenter());
    }

    /**
     * Only the analytics controller is written into the activity, and the value is read from the
     * AppComponent at the moment of injection.
     */
    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      SettingsActivity_MembersInjector.injectGeneralAnalyticsController(instance, Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
      return instance;
    }
  }
}
