/*
 * Assembles the dependency graph for the Lyft account link screen from two parts.
 * LyftAccountLinkModule supplies the presenter, and the app-wide AppComponent supplies everything
 * else. Every getter except presenter() passes straight through to AppComponent and throws if it
 * returns null. Injecting a LyftAccountLinkActivity obtains a presenter through the module, using
 * the user preferences and API interactor from AppComponent, and sets it along with the analytics
 * controller.
 */
package com.garvatro.citibike.ui.lyftaccountlink;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerLyftAccountLinkComponent {
  private DaggerLyftAccountLinkComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Optional: build creates a default module when none is supplied.
     */
    private LyftAccountLinkModule lyftAccountLinkModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder lyftAccountLinkModule(LyftAccountLinkModule lyftAccountLinkModule) {
      this.lyftAccountLinkModule = Preconditions.checkNotNull(lyftAccountLinkModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public LyftAccountLinkComponent build() {
      // A missing module is replaced with a new LyftAccountLinkModule, so callers only need to set
      // one when substituting their own.
      if (lyftAccountLinkModule == null) {
        this.lyftAccountLinkModule = new LyftAccountLinkModule();
      }
      // appComponent has no default, so build throws when it was never set.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new LyftAccountLinkComponentImpl(lyftAccountLinkModule, appComponent);
    }
  }

  private static final class LyftAccountLinkComponentImpl implements LyftAccountLinkComponent {
    private final LyftAccountLinkComponentImpl lyftAccountLinkComponentImpl = this;

    private final LyftAccountLinkModule lyftAccountLinkModule;

    private final AppComponent appComponent;

    private LyftAccountLinkComponentImpl(LyftAccountLinkModule lyftAccountLinkModuleParam,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.lyftAccountLinkModule = lyftAccountLinkModuleParam;
    }

    @Override
    public void inject(BaseActivity baseActivity) {
    }

    @Override
    public void inject(LyftAccountLinkActivity lyftAccountLinkActivity) {
      injectLyftAccountLinkActivity(lyftAccountLinkActivity);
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

    @Override
    public LyftAccountLinkMVP.Presenter presenter() {
      // Nothing is cached here. Each call asks the module for a presenter again, passing the
      // current user preferences and API interactor from AppComponent, and throws if the module
      // returns null.
      return LyftAccountLinkModule_PresenterFactory.presenter(lyftAccountLinkModule, Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences()), Preconditions.checkNotNullFromComponent(appComponent.getApiInteractor()));
    }

    @Override
    public GeneralAnalyticsController analyticsController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController());
    }

    private LyftAccountLinkActivity injectLyftAccountLinkActivity(
        LyftAccountLinkActivity instance) {
      // Calls presenter() rather than using a stored value, so every injected activity gets
      // whatever the module returns on that call.
      LyftAccountLinkActivity_MembersInjector.injectPresenter(instance, presenter());
      // Fetches the analytics controller directly from AppComponent, the same source that
      // analyticsController() uses.
      LyftAccountLinkActivity_MembersInjector.injectAnalyticsController(instance, Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
      return instance;
    }
  }
}
