/*
 * Builds the object graph for the wrench report screen. The Builder collects a
 * WrenchReportActivityModule and an AppComponent, and build() wraps both in
 * WrenchReportActivityComponentImpl. Most getters forward to AppComponent with a null check.
 * getPresenter() builds a fresh presenter on every call, through the module and four app-level
 * dependencies. inject(WrenchReportActivity) puts that presenter into the activity's field.
 */
package com.garvatro.citibike.ui.wrenchreport;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerWrenchReportActivityComponent {
  private DaggerWrenchReportActivityComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private WrenchReportActivityModule wrenchReportActivityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder wrenchReportActivityModule(WrenchReportActivityModule wrenchReportActivityModule) {
      // checkNotNull throws NullPointerException on null, so a setter call can never be used to
      // clear a value set earlier.
      this.wrenchReportActivityModule = Preconditions.checkNotNull(wrenchReportActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public WrenchReportActivityComponent build() {
      // The module is optional and gets a default instance here. The AppComponent is required, and
      // checkBuilderRequirement throws IllegalStateException when it was never set.
      if (wrenchReportActivityModule == null) {
        this.wrenchReportActivityModule = new WrenchReportActivityModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new WrenchReportActivityComponentImpl(wrenchReportActivityModule, appComponent);
    }
  }

  private static final class WrenchReportActivityComponentImpl implements WrenchReportActivityComponent {
    private final WrenchReportActivityModule wrenchReportActivityModule;

    private final AppComponent appComponent;

    private final WrenchReportActivityComponentImpl wrenchReportActivityComponentImpl = this;

    private WrenchReportActivityComponentImpl(WrenchReportActivityModule wrenchReportActivityModule, AppComponent appComponent) {

      this.appComponent = appComponent;
      this.wrenchReportActivityModule = wrenchReportActivityModule;
    }

    @Override
    public void inject(WrenchReportActivity target) {
      injectWrenchReportActivity(target);
    }

    /**
     * The body is empty, so passing a BaseActivity sets none of its fields.
     */
    @Override
    public void inject(BaseActivity target) {
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // Each AppComponent getter is wrapped in checkNotNullFromComponent, which throws
      // NullPointerException if the parent returns null instead of passing null on to callers.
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
     * There is no caching. Each call runs the module method again with config data provider,
     * Firebase interactor, API interactor and user preferences, in that order, so two calls give
     * whatever two separate module calls return.
     */
    @Override
    public WrenchReportMVP.Presenter getPresenter() {
      return WrenchReportActivityModule_ProvideWrenchReportPresenterFactory.provideWrenchReportPresenter(wrenchReportActivityModule, Preconditions.checkNotNullFromComponent(appComponent.getConfigDataProvider()), Preconditions.checkNotNullFromComponent(appComponent.getFirebaseInteractor()), Preconditions.checkNotNullFromComponent(appComponent.getApiInteractor()), Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences()));
    }

    /**
     * This is called from inject and returns the same instance after its presenter field has been
     * overwritten.
     */
    private WrenchReportActivity injectWrenchReportActivity(WrenchReportActivity instance) {
      WrenchReportActivity_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }
  }
}
