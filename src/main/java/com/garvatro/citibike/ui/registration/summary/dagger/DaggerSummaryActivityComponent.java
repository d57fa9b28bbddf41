/*
 * Builds the summary activity's dependency component on top of an app-wide AppComponent. The
 * builder requires that parent before build; the resulting component forwards each getter to the
 * matching AppComponent method and rejects a null answer, so it holds no objects of its own.
 * Injecting a SummaryActivity fetches the analytics controller from the parent and sets it through
 * SummaryActivity_MembersInjector. The component can also serve as the parent of
 * DaggerSummaryFragmentComponent, which reads the presenter and sign-up preferences through it.
 */
package com.garvatro.citibike.ui.registration.summary.dagger;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.garvatro.citibike.ui.registration.summary.SummaryActivity;
import com.garvatro.citibike.ui.registration.summary.SummaryActivity_MembersInjector;
import com.garvatro.citibike.ui.registration.summary.SummaryMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerSummaryActivityComponent {
  /**
   * Private constructor: the class is only an entry point to builder().
   */
  private DaggerSummaryActivityComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null parent is refused here with a NullPointerException rather than surfacing later at
      // build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SummaryActivityComponent build() {
      // build throws IllegalStateException when appComponent was never set, so appComponent must
      // be called first.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SummaryActivityComponentImpl(appComponent);
    }
  }

  private static final class SummaryActivityComponentImpl implements SummaryActivityComponent {
    private final SummaryActivityComponentImpl summaryActivityComponentImpl = this;

    private final AppComponent appComponent;

    private SummaryActivityComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public void inject(SummaryActivity summaryActivity) {
      injectSummaryActivity(summaryActivity);
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // Each getter asks AppComponent anew and throws if it returns null; whether the same object
      // comes back each time is decided by AppComponent, not here.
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
    public SummaryMVP.Presenter provideSummaryPresenter() {
      // The summary presenter is exposed under the name provideSummaryPresenter but comes from
      // AppComponent.getSummaryPresenter; the fragment component calls it by the former name.
      return Preconditions.checkNotNullFromComponent(appComponent.getSummaryPresenter());
    }

    @Override
    public GeneralAnalyticsController getGeneralAnalyticsController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController());
    }

    @Override
    public ConfigDataProvider getConfigDataProvider() {
      return Preconditions.checkNotNullFromComponent(appComponent.getConfigDataProvider());
    }

    @Override
    public ApiInteractor getApiInteractor() {
      return Preconditions.checkNotNullFromComponent(appComponent.getApiInteractor());
    }

    @Override
    public UserController getUserController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getUserController());
    }

    private SummaryActivity injectSummaryActivity(SummaryActivity instance) {
       // Reads the controller straight from AppComponent rather than through
       // getGeneralAnalyticsController, with the same null check, so both routes give the activity
       // what the parent supplies.
       SummaryActivity_MembersInjector.injectGeneralAnalyticsController(instance, Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
      return instance;
    }

    @Override
    public void inject(BaseActivity baseActivity) {
    }
  }
}
