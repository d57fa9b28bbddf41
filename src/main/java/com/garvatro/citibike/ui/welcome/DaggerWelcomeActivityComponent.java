/*
 * Assembles the welcome screen's Dagger component. The Builder collects a WelcomeActivityModule
 * and the AppComponent, and build() returns a WelcomeActivityComponentImpl. That implementation
 * forwards most getters straight to the AppComponent and checks that each result is non-null. It
 * creates the welcome presenter through the module's provider method from four AppComponent
 * values. inject(WelcomeActivity) writes a presenter and the API environment holder into the
 * activity.
 */
package com.garvatro.citibike.ui.welcome;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerWelcomeActivityComponent {
  private DaggerWelcomeActivityComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private WelcomeActivityModule welcomeActivityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder welcomeActivityModule(WelcomeActivityModule welcomeActivityModule) {
      this.welcomeActivityModule = Preconditions.checkNotNull(welcomeActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is optional and falls back to a default WelcomeActivityModule, but the
     * AppComponent is required: checkBuilderRequirement throws IllegalStateException when
     * appComponent() was never called.
     */
    public WelcomeActivityComponent build() {
      if (welcomeActivityModule == null) {
        this.welcomeActivityModule = new WelcomeActivityModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new WelcomeActivityComponentImpl(welcomeActivityModule, appComponent);
    }
  }

  private static final class WelcomeActivityComponentImpl implements WelcomeActivityComponent {
    private final WelcomeActivityComponentImpl welcomeActivityComponentImpl = this;

    private final AppComponent appComponent;

    private final WelcomeActivityModule welcomeActivityModule;

    private WelcomeActivityComponentImpl(WelcomeActivityModule welcomeActivityModule,
        AppComponent appComponent) {
      this.appComponent = appComponent;
      this.welcomeActivityModule = welcomeActivityModule;
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // Each getter reads the AppComponent again on every call, and checkNotNullFromComponent
      // throws a NullPointerException if that component returns null.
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
    public WelcomeMVP.Presenter getPresenter() {
      // Nothing is cached here: each call fetches user preferences, remote config, the A/B test
      // controller and the analytics controller from the AppComponent and runs the module's
      // provider method again. Two injections therefore each trigger their own provider call.
      return WelcomeActivityModule_ProvideWelcomePresenterFactory.provideWelcomePresenter(welcomeActivityModule, Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences()), Preconditions.checkNotNullFromComponent(appComponent.getFirebaseRemoteConfig()), Preconditions.checkNotNullFromComponent(appComponent.getAbTestsController()), Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
    }

    @Override
    public void inject(WelcomeActivity welcomeActivity) {
      injectWelcomeActivity(welcomeActivity);
    }

    @Override
    public void inject(BaseActivity baseActivity) {
    }

    private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
      // The presenter is injected before the holder; the presenter comes from this component's own
      // getPresenter(), while the holder is taken from the AppComponent and null-checked.
      WelcomeActivity_MembersInjector.injectPresenter(instance, getPresenter());
      WelcomeActivity_MembersInjector.injectHolder(instance, Preconditions.checkNotNullFromComponent(appComponent.getApiEnvironmentHolder()));
      return instance;
    }
  }
}
