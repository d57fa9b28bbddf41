/*
 * Builds the reset-password injection component from an optional ResetPasswordModule and a
 * required AppComponent. Most getters forward to the parent, with each value checked against null.
 * getPresenter instead combines the module with three values fetched from the parent (API
 * interactor, login helper and resource provider) through the module's provider factory. Injecting
 * a ResetPasswordActivity calls getPresenter and stores the result in the activity's presenter
 * field.
 */
package com.garvatro.citibike.ui.resetpassword;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;
import static dagger.internal.Preconditions.checkNotNullFromComponent;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

@SuppressWarnings("all")
public final class DaggerResetPasswordComponent {
  private DaggerResetPasswordComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ResetPasswordModule resetPasswordModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder resetPasswordModule(ResetPasswordModule resetPasswordModule) {
      // Optional; when set, this instance is used instead of the default one created in build().
      // Null is rejected at once.
      this.resetPasswordModule = checkNotNull(resetPasswordModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }

    public ResetPasswordComponent build() {
      // The module is built with no arguments, so a fresh one is created when none was given; the
      // parent cannot be defaulted this way and is checked next.
      if (resetPasswordModule == null) {
        this.resetPasswordModule = new ResetPasswordModule();
      }
      // Throws IllegalStateException when appComponent(...) was skipped.
      checkBuilderRequirement(appComponent, AppComponent.class);
      return new ResetPasswordComponentImpl(resetPasswordModule, appComponent);
    }
  }

  private static final class ResetPasswordComponentImpl implements ResetPasswordComponent {
    private final ResetPasswordModule resetPasswordModule;

    private final AppComponent appComponent;

    private final ResetPasswordComponentImpl resetPasswordComponentImpl = this;

    private ResetPasswordComponentImpl(ResetPasswordModule resetPasswordModule,
        AppComponent appComponent) {
      this.appComponent=appComponent;
      this.resetPasswordModule=resetPasswordModule;
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig(
        ) {
      return checkNotNullFromComponent(appComponent.getFirebaseRemoteConfig());
    }

    @Override
    public UserPreferences getUserPreferences() {
      return checkNotNullFromComponent(appComponent.getUserPreferences());
    }

    @Override
    public PaymentPreferences getPaymentPreferences() {
      return checkNotNullFromComponent(appComponent.getPaymentPreferences());
    }

    @Override
    public SignUpPreferences getSignUpPreferences() {
      return checkNotNullFromComponent(appComponent.getSignUpPreferences());
    }

    @Override
    public DeepLinkController getDeepLinkController() {
      return checkNotNullFromComponent(appComponent.getDeepLinkController());
    }

    @Override
    public CreateAccountMVP.Presenter getCreateAccountPresenter() {
      return checkNotNullFromComponent(appComponent.getCreateAccountPresenter());
    }

    @Override
    public ResetPasswordMVP.Presenter getPresenter() {
      // Fetches the interactor, login helper and resource provider from the parent on every call
      // and hands them to the module. Nothing here keeps the result, so each call asks the module
      // anew, and a null from any of the three parent getters or from the module raises an
      // exception.
      return ResetPasswordModule_ProvideResetPasswordPresenterFactory.provideResetPasswordPresenter(resetPasswordModule, checkNotNullFromComponent(appComponent.getApiInteractor()), checkNotNullFromComponent(appComponent.getLoginHelper()), checkNotNullFromComponent(appComponent.getResProvider()));
    }

    @Override
    public void inject(ResetPasswordActivity activity) {
      injectResetPasswordActivity(activity);
    }

    @Override
    public void inject(BaseActivity activity) {
    }

    /**
     * Goes through getPresenter rather than a Provider, so the activity receives whatever that
     * call produces at injection time.
     */
    private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity instance) {
      ResetPasswordActivity_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }
  }
}
