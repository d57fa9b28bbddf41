/*
 * Builds the dependency graph for the change-password screen, taking every dependency from a
 * required AppComponent. The Builder accepts only that AppComponent, and build() checks that it
 * was set before returning a ChangePasswordActivityComponentImpl. The getters forward to
 * AppComponent and reject null results. inject(ChangePasswordActivity) fetches the presenter from
 * AppComponent and writes it into the activity through ChangePasswordActivity_MembersInjector.
 */
package com.garvatro.citibike.ui.changepassword;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerChangePasswordActivityComponent {
  private DaggerChangePasswordActivityComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument is rejected here rather than at build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ChangePasswordActivityComponent build() {
      // Throws IllegalStateException when appComponent(...) was never called. No module is
      // involved, so nothing else needs a default.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ChangePasswordActivityComponentImpl(appComponent);
    }
  }

  private static final class ChangePasswordActivityComponentImpl implements ChangePasswordActivityComponent {
    private final AppComponent appComponent;

    private final ChangePasswordActivityComponentImpl changePasswordActivityComponentImpl = this;

    private ChangePasswordActivityComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public void inject(ChangePasswordActivity target) {
      injectChangePasswordActivity(target);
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

    @Override
    public ChangePasswordMVP.Presenter getChangePasswordPresenter() {
      // Returns AppComponent's presenter as it is. Whether calls share one instance is up to
      // AppComponent.
      return Preconditions.checkNotNullFromComponent(appComponent.getChangePasswordPresenter());
    }

    private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
      // A null from AppComponent throws here, before the activity's presenter field is assigned.
      ChangePasswordActivity_MembersInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(appComponent.getChangePasswordPresenter()));
      return instance;
    }
  }
}
