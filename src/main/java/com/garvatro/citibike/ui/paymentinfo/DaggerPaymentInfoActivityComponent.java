/*
 * Builds the object graph for the payment info screen. A Builder collects a required AppComponent
 * and an optional PaymentInfoActivityModule, and build() returns a private implementation that
 * forwards most lookups to the AppComponent. Injecting a PaymentInfoActivity resolves a presenter
 * through the module, takes the A/B tests and analytics controllers from the AppComponent, and
 * writes all three into the activity. Each value taken from the AppComponent passes a non-null
 * check, so a null from the parent throws instead of reaching the activity. Nothing is cached, so
 * each getter call queries the AppComponent again.
 */
package com.garvatro.citibike.ui.paymentinfo;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerPaymentInfoActivityComponent {
  private DaggerPaymentInfoActivityComponent() {
  }

  public static DaggerPaymentInfoActivityComponent.Builder builder() {
    return new DaggerPaymentInfoActivityComponent.Builder();
  }

  private static final class PaymentInfoActivityComponentImpl implements PaymentInfoActivityComponent {

    private final PaymentInfoActivityComponentImpl paymentInfoActivityComponentImpl = this;

    private final AppComponent appComponent;

    private final PaymentInfoActivityModule paymentInfoActivityModule;

    /**
     * Both arguments are already non-null here, because Builder.build() substitutes a default
     * module and rejects a missing AppComponent before calling this.
     */
    private PaymentInfoActivityComponentImpl(PaymentInfoActivityModule paymentInfoActivityModuleParam,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.paymentInfoActivityModule = paymentInfoActivityModuleParam;
    }

    @Override
    public void inject(PaymentInfoActivity paymentActivity) {
      injectPaymentInfoActivity(paymentActivity);
    }

    @Override
    public void inject(BaseActivity baseActivity) {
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
    public PaymentInfoMVP.Presenter getPresenter() {
      // Gathers eight dependencies from the AppComponent, checking each one for null, and passes
      // them in the order the static factory method expects. Because nothing is stored, every call
      // runs the module's provider method again.
      return PaymentInfoActivityModule_ProvidePaymentInfoPresenterFactory
          .providePaymentInfoPresenter(paymentInfoActivityModule, Preconditions
                  .checkNotNullFromComponent(appComponent.getApiInteractor()),
              Preconditions.checkNotNullFromComponent(appComponent.getMemberData()),
              Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences()),
              Preconditions
                  .checkNotNullFromComponent(appComponent.getBillingCountryDataFetcher()),
              Preconditions.checkNotNullFromComponent(appComponent.getConfigDataProvider()),
              Preconditions.checkNotNullFromComponent(appComponent.getCryptoHelper()),
              Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()),
              Preconditions.checkNotNullFromComponent(appComponent.getResProvider()));
    }

    private PaymentInfoActivity injectPaymentInfoActivity( PaymentInfoActivity instance) {
      // The presenter is written first, then the A/B tests controller, then analytics. If a later
      // lookup returns null, the check throws after the earlier fields have already been set,
      // which leaves the activity partly injected. Calling getPresenter here means each injection
      // triggers a new call into the module.
      PaymentInfoActivity_MembersInjector.injectPresenter(instance, getPresenter());
      PaymentInfoActivity_MembersInjector
          .injectAbTestsController(instance, Preconditions
              .checkNotNullFromComponent(appComponent.getAbTestsController()));
      PaymentInfoActivity_MembersInjector
          .injectAnalytics(instance, Preconditions
              .checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
      return instance;
    }
  }

  public static final class Builder {
    private PaymentInfoActivityModule paymentInfoActivityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public DaggerPaymentInfoActivityComponent.Builder paymentInfoActivityModule(
        PaymentInfoActivityModule paymentInfoActivityModule) {
      // A null module or AppComponent is rejected at the setter, so the failure points at the
      // caller rather than surfacing later in build().
      this.paymentInfoActivityModule = Preconditions.checkNotNull(paymentInfoActivityModule);
      return this;
    }

    public DaggerPaymentInfoActivityComponent.Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is optional because a no-argument instance is created when none was supplied. The
     * AppComponent is mandatory, and checkBuilderRequirement throws if it was never set.
     */
    public PaymentInfoActivityComponent build() {
      if (paymentInfoActivityModule == null) {
        this.paymentInfoActivityModule = new PaymentInfoActivityModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new PaymentInfoActivityComponentImpl(paymentInfoActivityModule, appComponent);
    }
  }
}
