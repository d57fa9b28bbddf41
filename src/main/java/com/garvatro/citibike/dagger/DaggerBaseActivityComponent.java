/*
 * Builds a BaseActivityComponent that forwards each getter to a parent AppComponent. The Builder
 * must receive an AppComponent before build(). The resulting implementation holds no objects of
 * its own and answers each getter by calling the matching AppComponent method and checking the
 * value for null. Use is builder().appComponent(app).build(), followed by inject or a getter.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerBaseActivityComponent {
  private DaggerBaseActivityComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until appComponent() is called; build() checks it.
     */
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null immediately with a NullPointerException, so a null parent is caught at the
      // setter rather than at build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public BaseActivityComponent build() {
      // Throws IllegalStateException if appComponent() was never called on this builder.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new BaseActivityComponentImpl(appComponent);
    }
  }

  private static final class BaseActivityComponentImpl implements BaseActivityComponent {
    private final AppComponent appComponent;

    private final BaseActivityComponentImpl baseActivityComponentImpl = this;

    private BaseActivityComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // Nothing is cached: each call asks the AppComponent again, and checkNotNullFromComponent
      // throws NullPointerException if the parent returns null.
      return Preconditions.checkNotNullFromComponent(appComponent.getFirebaseRemoteConfig());
    }

    @Override
    public void inject(BaseActivity baseActivity) {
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
  }
}
