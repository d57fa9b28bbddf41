/*
 * Provides the splash screen's component: the Builder takes a required AppComponent, and the
 * private implementation forwards every shared getter to it with a null check. Injecting a
 * SplashActivity fills three fields, user preferences, the deep-link controller and a push
 * manager, each fetched from the AppComponent at injection time.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.main.SplashActivity;
import com.garvatro.citibike.ui.main.SplashActivity_MembersInjector;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerSplashActivityComponent {
  private DaggerSplashActivityComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails immediately with a NullPointerException rather than at build time.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SplashActivityComponent build() {
      // build() throws an IllegalStateException when appComponent() was not called, since every
      // getter and the injection path read from it.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SplashActivityComponentImpl(appComponent);
    }
  }

  private static final class SplashActivityComponentImpl implements SplashActivityComponent {
    private final AppComponent appComponent;

    private final SplashActivityComponentImpl splashActivityComponentImpl = this;

    private SplashActivityComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public void inject(BaseActivity activity) {
    }

    @Override
    public void inject(SplashActivity splashActivity) {
      injectSplashActivity(splashActivity);
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // Nothing is stored here; each call re-reads the AppComponent, and checkNotNullFromComponent
      // throws a NullPointerException if that returns null.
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

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      // Fields are filled in this order; if a later lookup returns null, the exception leaves the
      // earlier fields already set on the activity.
      SplashActivity_MembersInjector.injectUserPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences()));
      SplashActivity_MembersInjector.injectDeepLinkController(instance, Preconditions.checkNotNullFromComponent(appComponent.getDeepLinkController()));
      // The push manager is the only dependency injected here that this component does not also
      // expose through a getter.
      SplashActivity_MembersInjector.injectPushManager(instance, Preconditions.checkNotNullFromComponent(appComponent.getPushManager()));
      return instance;
    }
  }
}
