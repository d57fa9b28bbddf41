/*
 * Assembles the onboarding screen's dependency graph: a Builder collects an AppComponent, which is
 * required, and an OnBoardingActivityModule, which is optional, and build() passes both to a
 * private component implementation. Its getters forward shared objects from the AppComponent with
 * a null check, while the onboarding presenter comes from the module, and injecting an
 * OnBoardingActivity stores that presenter in the activity.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.onboarding.OnBoardingActivity;
import com.garvatro.citibike.ui.onboarding.OnBoardingActivity_MembersInjector;
import com.garvatro.citibike.ui.onboarding.OnBoardingMVP;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerOnBoardingActivityComponent {
  private DaggerOnBoardingActivityComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private OnBoardingActivityModule onBoardingActivityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder onBoardingActivityModule(OnBoardingActivityModule onBoardingActivityModule) {
      // Null is rejected at once with a NullPointerException, so the module can only be left unset
      // by never calling this method.
      this.onBoardingActivityModule = Preconditions.checkNotNull(onBoardingActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public OnBoardingActivityComponent build() {
      // Without an explicit module, a default one is built with its no-argument constructor, so
      // calling onBoardingActivityModule() is optional.
      if (onBoardingActivityModule == null) {
        this.onBoardingActivityModule = new OnBoardingActivityModule();
      }
      // The AppComponent has no default: if appComponent() was never called, build() fails here
      // with an IllegalStateException naming AppComponent.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new OnBoardingActivityComponentImpl(onBoardingActivityModule, appComponent);
    }
  }

  private static final class OnBoardingActivityComponentImpl implements OnBoardingActivityComponent {
    private final AppComponent appComponent;

    private final OnBoardingActivityModule onBoardingActivityModule;

    private final OnBoardingActivityComponentImpl onBoardingActivityComponentImpl = this;

    private OnBoardingActivityComponentImpl(OnBoardingActivityModule onBoardingActivityModuleParam, AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.onBoardingActivityModule = onBoardingActivityModuleParam;
    }

    @Override
    public void inject(BaseActivity activity) {
    }

    @Override
    public void inject(OnBoardingActivity onBoardingActivity) {
      injectOnBoardingActivity(onBoardingActivity);
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // Each shared getter asks the AppComponent anew on every call and throws a
      // NullPointerException if it returns null, so this component holds no copy of its own.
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
    public OnBoardingMVP.Presenter getOnBoardingPresenter() {
      // Asks the module for a presenter on every call; nothing here caches it, so whether callers
      // share one instance depends on the module.
      return OnBoardingActivityModule_ProvideOnBoardingPresenter$polaris_mexProdReleaseFactory.provideOnBoardingPresenter$polaris_mexProdRelease(onBoardingActivityModule);
    }

    private OnBoardingActivity injectOnBoardingActivity(OnBoardingActivity instance) {
      // The activity receives a presenter from its own call to the module, not one returned
      // earlier by getOnBoardingPresenter().
      OnBoardingActivity_MembersInjector.injectPresenter(instance, OnBoardingActivityModule_ProvideOnBoardingPresenter$polaris_mexProdReleaseFactory.provideOnBoardingPresenter$polaris_mexProdRelease(onBoardingActivityModule));
      return instance;
    }
  }
}
