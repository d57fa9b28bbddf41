/*
 * Builds the RegistrationTermsActivityComponent from a RegistrationTermsActivityModule and an
 * AppComponent, both of which must be set before build. Most getters pass straight through to the
 * AppComponent and null-check each result, so a child such as the terms fragment component can
 * reach those objects. The presenter and the waiver fragment wrapper come from the module through
 * its factory classes instead. The presenter also receives the AppComponent's ApiInteractor and
 * analytics controller. Injecting a RegistrationTermsActivity gets a presenter from
 * providePresenter and stores it through RegistrationTermsActivity_MembersInjector.
 */
package com.garvatro.citibike.ui.registration.registrationterms;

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

public final class DaggerRegistrationTermsActivityComponent {
  private DaggerRegistrationTermsActivityComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private RegistrationTermsActivityModule registrationTermsActivityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder registrationTermsActivityModule(
        RegistrationTermsActivityModule registrationTermsActivityModule) {
      // Both setters reject null at once; build then checks that neither one was skipped.
      this.registrationTermsActivityModule = Preconditions.checkNotNull(registrationTermsActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public RegistrationTermsActivityComponent build() {
      // If either dependency is missing, build throws and names the missing class.
      Preconditions.checkBuilderRequirement(registrationTermsActivityModule, RegistrationTermsActivityModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new RegistrationTermsActivityComponentImpl(registrationTermsActivityModule, appComponent);
    }
  }

  private static final class RegistrationTermsActivityComponentImpl implements RegistrationTermsActivityComponent {
    private final AppComponent appComponent;

    private final RegistrationTermsActivityModule registrationTermsActivityModule;

    private final RegistrationTermsActivityComponentImpl registrationTermsActivityComponentImpl = this;

    private RegistrationTermsActivityComponentImpl(
        RegistrationTermsActivityModule registrationTermsActivityModuleParam,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.registrationTermsActivityModule = registrationTermsActivityModuleParam;
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // Each getter asks the AppComponent again on every call and keeps nothing, so the
      // AppComponent decides whether instances are shared.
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
    public void inject(RegistrationTermsActivity registrationTermsActivity) {
      injectRegistrationTermsActivity(registrationTermsActivity);
    }

    /**
     * The BaseActivity overload is empty, so an activity injected through it receives no
     * presenter.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
    }

    @Override
    public RegistrationTermsMVP.Presenter providePresenter() {
      // Calls the module on every call, with no caching. The ApiInteractor and analytics
      // controller are fetched from the AppComponent first. If either is null, the call throws
      // before the module runs.
      return RegistrationTermsActivityModule_ProvidePresenter$polaris_mexProdReleaseFactory.providePresenter$polaris_mexProdRelease(registrationTermsActivityModule, Preconditions.checkNotNullFromComponent(appComponent.getApiInteractor()), Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
    }

    @Override
    public RegistrationTermsFragmentWrapper provideLiabilityWaiverAgreementFragmentWrapper() {
      // Also uncached, so the module alone decides whether each caller gets a fresh or a shared
      // wrapper. A null result throws.
      return RegistrationTermsActivityModule_ProvideLiabilityWaiverAgreementFragmentWrapper$polaris_mexProdReleaseFactory.provideLiabilityWaiverAgreementFragmentWrapper$polaris_mexProdRelease(registrationTermsActivityModule);
    }

    @Override
    public GeneralAnalyticsController provideGeneralAnalyticsController() {
      // Comes from the same source as the presenter's controller, and is exposed so the fragment
      // component can inject it.
      return Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController());
    }

    private RegistrationTermsActivity injectRegistrationTermsActivity(
        RegistrationTermsActivity instance) {
      // providePresenter runs once for each inject call, so every activity injection asks the
      // module for a presenter again.
      RegistrationTermsActivity_MembersInjector.injectPresenter(instance, providePresenter());
      return instance;
    }
  }
}
