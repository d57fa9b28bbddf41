/*
 * Builds the dependency component for the reward plan screens from a required AppComponent and an
 * optional RewardPlanModule. Most accessors forward to the AppComponent behind a null check.
 * getPresenter asks the module for a RewardPlanNumberMVP.Presenter built from user preferences,
 * the API interactor and analytics. Injection fills RewardPlanNumberActivity with such a presenter
 * and RewardPlanJoinActivity with the analytics controller. Nothing is cached, so each
 * getPresenter call, and therefore each number-activity injection, calls the module again.
 */
package com.garvatro.citibike.ui.rewardplan;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerRewardPlanComponent {
  private DaggerRewardPlanComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private RewardPlanModule rewardPlanModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder rewardPlanModule(RewardPlanModule rewardPlanModule) {
      // Optional: a null argument is rejected immediately, but skipping this call is allowed
      // because build() supplies a default.
      this.rewardPlanModule = Preconditions.checkNotNull(rewardPlanModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public RewardPlanComponent build() {
      // When no module was supplied, a default is made with its no-argument constructor, so
      // callers only have to set appComponent.
      if (rewardPlanModule == null) {
        this.rewardPlanModule = new RewardPlanModule();
      }
      // Throws IllegalStateException if appComponent(...) was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new RewardPlanComponentImpl(rewardPlanModule, appComponent);
    }
  }

  private static final class RewardPlanComponentImpl implements RewardPlanComponent {
    private final AppComponent appComponent;

    private final RewardPlanModule rewardPlanModule;

    private final RewardPlanComponentImpl rewardPlanComponentImpl = this;

    private RewardPlanComponentImpl(RewardPlanModule rewardPlanModuleParam,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.rewardPlanModule = rewardPlanModuleParam;

    }

    /**
     * Nothing is assigned for a BaseActivity; the call exists only to satisfy the interface.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
    }

    @Override
    public void inject(RewardPlanNumberActivity rewardPlanNumberActivity) {
      injectRewardPlanNumberActivity(rewardPlanNumberActivity);
    }

    @Override
    public void inject(RewardPlanJoinActivity rewardPlanJoinActivity) {
      injectRewardPlanJoinActivity(rewardPlanJoinActivity);
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // Each forwarding accessor throws NullPointerException if the AppComponent returns null, so
      // a missing binding surfaces at the first request.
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
    public RewardPlanNumberMVP.Presenter getPresenter() {
      // All three dependencies are fetched and null-checked on every call before the module is
      // invoked; the static helper then rejects a null presenter from the module.
      return RewardPlanModule_ProvidePresenterFactory.providePresenter(rewardPlanModule, Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences()), Preconditions.checkNotNullFromComponent(appComponent.getApiInteractor()), Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
    }

    private RewardPlanNumberActivity injectRewardPlanNumberActivity(
        RewardPlanNumberActivity instance) {
      // Uses getPresenter(), so each injection receives whatever a fresh module call returns.
      RewardPlanNumberActivity_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    private RewardPlanJoinActivity injectRewardPlanJoinActivity(RewardPlanJoinActivity instance) {
      // The join activity takes only the analytics controller, fetched at injection time.
      RewardPlanJoinActivity_MembersInjector.injectGeneralAnalyticsController(instance, Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
      return instance;
    }
  }
}
