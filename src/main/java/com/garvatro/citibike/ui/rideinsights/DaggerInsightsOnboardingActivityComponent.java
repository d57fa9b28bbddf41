/*
 * Builds the Dagger object graph for the ride-insights onboarding screen on top of an app-wide
 * AppComponent. Callers use builder(), pass the AppComponent, then call build(). The resulting
 * component forwards each getter to the AppComponent and rejects a null result. It injects an
 * InsightsOnboardingActivity by setting its analytics controller from the same parent. Nothing is
 * cached, so every getter call and every injection asks the AppComponent again.
 */
package com.garvatro.citibike.ui.rideinsights;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerInsightsOnboardingActivityComponent {
  private DaggerInsightsOnboardingActivityComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Rejects null at once with NullPointerException, so a missing parent fails here rather than
     * later.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public InsightsOnboardingActivityComponent build() {
      // build() needs appComponent(...) to have been called first; otherwise
      // checkBuilderRequirement throws IllegalStateException naming AppComponent.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new InsightsOnboardingActivityComponentImpl(appComponent);
    }
  }

  private static final class InsightsOnboardingActivityComponentImpl implements InsightsOnboardingActivityComponent {
    private final InsightsOnboardingActivityComponentImpl insightsOnboardingActivityComponentImpl = this;

    private final AppComponent appComponent;

    private InsightsOnboardingActivityComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    /**
     * Sets nothing on a plain BaseActivity. Overloads are chosen at compile time, so an
     * InsightsOnboardingActivity passed through a BaseActivity-typed reference lands here and gets
     * no analytics controller.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
    }

    @Override
    public void inject(InsightsOnboardingActivity activity) {
      injectInsightsOnboardingActivity(activity);
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // Each getter forwards to the parent and throws NullPointerException if the parent returns
      // null, instead of passing null on.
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
     * Fetches the analytics controller from the parent on every injection, rejects null, and
     * returns the same instance it was given.
     */
    private InsightsOnboardingActivity injectInsightsOnboardingActivity(
        InsightsOnboardingActivity instance) {
      InsightsOnboardingActivity_MembersInjector.injectGeneralAnalyticsController(instance, Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
      return instance;
    }
  }
}
