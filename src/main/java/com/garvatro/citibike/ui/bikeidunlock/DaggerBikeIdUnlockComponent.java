/*
 * Builds the dependency graph for the bike-ID unlock screen on top of an AppComponent. Builder
 * collects an optional BikeIdUnlockModule and a required AppComponent, and build() returns a
 * BikeIdUnlockComponentImpl. That implementation forwards its getters to AppComponent and
 * null-checks each result. It builds the presenter through
 * BikeIdUnlockModule_PresenterFactory.presenter whenever getPresenter() is called.
 * inject(BikeIdUnlockActivity) writes that presenter and a ResProvider into the activity.
 */
package com.garvatro.citibike.ui.bikeidunlock;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerBikeIdUnlockComponent {
  /**
   * Not instantiable; builder() is the only way in.
   */
  private DaggerBikeIdUnlockComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private BikeIdUnlockModule bikeIdUnlockModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder bikeIdUnlockModule(BikeIdUnlockModule bikeIdUnlockModule) {
      // checkNotNull rejects null at once, so a null module can never be mistaken for one that was
      // not set. Calling this again replaces the earlier value.
      this.bikeIdUnlockModule = Preconditions.checkNotNull(bikeIdUnlockModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public BikeIdUnlockComponent build() {
      // When no module was supplied, a default one is made with the no-argument constructor, so
      // setting bikeIdUnlockModule is optional.
      if (bikeIdUnlockModule == null) {
        this.bikeIdUnlockModule = new BikeIdUnlockModule();
      }
      // AppComponent has no default. checkBuilderRequirement throws IllegalStateException if
      // appComponent(...) was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new BikeIdUnlockComponentImpl(bikeIdUnlockModule, appComponent);
    }
  }

  private static final class BikeIdUnlockComponentImpl implements BikeIdUnlockComponent {
    private final BikeIdUnlockModule bikeIdUnlockModule;

    private final AppComponent appComponent;

    private final BikeIdUnlockComponentImpl bikeIdUnlockComponentImpl = this;

    private BikeIdUnlockComponentImpl(BikeIdUnlockModule bikeIdUnlockModule,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.bikeIdUnlockModule = bikeIdUnlockModule;
    }

    @Override
    public void inject(BikeIdUnlockActivity target) {
      injectBikeIdUnlockActivity(target);
    }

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
     * Does nothing; this component injects no BaseActivity members.
     */
    @Override
    public void inject(BaseActivity target) {
    }

    /**
     * Nothing is cached here, so every call runs the module's presenter method again. Each of the
     * twelve AppComponent lookups passes through checkNotNullFromComponent, which throws on null.
     * getRideInteractor and getStationDataProvider fill the rideDataProvider and mapDataProvider
     * parameters.
     */
    @Override
    public BikeIdUnlockMVP.Presenter getPresenter() {
      return BikeIdUnlockModule_PresenterFactory.presenter(bikeIdUnlockModule, Preconditions.checkNotNullFromComponent(appComponent.getApiInteractor()), Preconditions.checkNotNullFromComponent(appComponent.getRideInteractor()), Preconditions.checkNotNullFromComponent(appComponent.getLocationController()), Preconditions.checkNotNullFromComponent(appComponent.getLocationHelper()), Preconditions.checkNotNullFromComponent(appComponent.getStationDataProvider()), Preconditions.checkNotNullFromComponent(appComponent.getFirebaseRemoteConfig()), Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences()), Preconditions.checkNotNullFromComponent(appComponent.getConfigDataProvider()), Preconditions.checkNotNullFromComponent(appComponent.getUnlockController()), Preconditions.checkNotNullFromComponent(appComponent.getLyftAccountLinkController()), Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()), Preconditions.checkNotNullFromComponent(appComponent.getResProvider()));
    }

    /**
     * The presenter is injected before the ResProvider. getPresenter() and this method each ask
     * AppComponent for getResProvider() separately.
     */
    private BikeIdUnlockActivity injectBikeIdUnlockActivity(BikeIdUnlockActivity instance) {
      BikeIdUnlockActivity_MembersInjector.injectPresenter(instance, getPresenter());
      BikeIdUnlockActivity_MembersInjector.injectResProvider(instance, Preconditions.checkNotNullFromComponent(appComponent.getResProvider()));
      return instance;
    }
  }
}
