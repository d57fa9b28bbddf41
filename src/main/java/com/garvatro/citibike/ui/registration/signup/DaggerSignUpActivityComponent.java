/*
 * Builds the sign-up screen's dependency graph. The Builder takes a SignUpActivityModule and an
 * AppComponent, checks that both are set, and creates a component. Each getter on that component
 * either forwards to the AppComponent or asks the module for one of five fragment wrappers. No
 * provided value is cached here, so every call reaches the parent component or module again.
 * inject(SignUpActivity) fills four fields of the activity from the AppComponent through
 * SignUpActivity_MembersInjector.
 */
package com.garvatro.citibike.ui.registration.signup;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.ABTestsController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.data.providers.ShippingCountryDataFetcher;
import com.garvatro.citibike.data.providers.member.MemberData;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.helpers.LoginHelper;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountFragmentWrapper;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.garvatro.citibike.ui.registration.signup.createaddress.CreateAddressFragmentWrapper;
import com.garvatro.citibike.ui.registration.signup.createpassword.CreatePasswordFragmentWrapper;
import com.garvatro.citibike.ui.registration.signup.identityverification.IdentityVerificationFragmentWrapper;
import com.garvatro.citibike.ui.registration.signup.loginpurchase.LoginPurchaseMVP;
import com.garvatro.citibike.ui.registration.signup.userinformation.UserInformationFragmentWrapper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

/**
 * Holds no state and cannot be instantiated; builder() is the only way in.
 */
public final class DaggerSignUpActivityComponent {
  private DaggerSignUpActivityComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both setters must run before build(); calling a setter twice keeps the last value.
   */
  public static final class Builder {
    private SignUpActivityModule signUpActivityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder signUpActivityModule(SignUpActivityModule signUpActivityModule) {
      // checkNotNull throws NullPointerException at once on null, so a missing module shows up at
      // this setter rather than later at build.
      this.signUpActivityModule = Preconditions.checkNotNull(signUpActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SignUpActivityComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the class if its setter was
      // never called. For example, builder().appComponent(c).build() fails on this module check
      // before reaching the app component check.
      Preconditions.checkBuilderRequirement(signUpActivityModule, SignUpActivityModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SignUpActivityComponentImpl(signUpActivityModule, appComponent);
    }
  }

  private static final class SignUpActivityComponentImpl implements SignUpActivityComponent {
    private final SignUpActivityComponentImpl signUpActivityComponentImpl = this;

    private final AppComponent appComponent;

    private final SignUpActivityModule signUpActivityModule;

    private SignUpActivityComponentImpl(SignUpActivityModule signUpActivityModuleParam,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.signUpActivityModule = signUpActivityModuleParam;
    }

    /**
     * Leaves a BaseActivity unchanged; only the SignUpActivity overload below sets fields.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // Each forwarding getter wraps the parent's value in checkNotNullFromComponent, which throws
      // NullPointerException if the AppComponent returns null, so callers of this component never
      // receive null from it.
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
    public CreateAccountFragmentWrapper getCreateAccountFragmentWrapper() {
      // The fragment wrappers come from the activity-level module, not the AppComponent. The
      // static factory method throws if the module method returns null.
      return SignUpActivityModule_ProvideCreateAccountFragmentWrapperFactory.provideCreateAccountFragmentWrapper(signUpActivityModule);
    }

    @Override
    public CreatePasswordFragmentWrapper getCreatePasswordFragmentWrapper() {
      return SignUpActivityModule_ProvideCreatePasswordFragmentWrapperFactory.provideCreatePasswordFragmentWrapper(signUpActivityModule);
    }

    @Override
    public CreateAddressFragmentWrapper getCreateAddressFragmentWrapper() {
      return SignUpActivityModule_ProvideCreateAddressFragmentWrapperFactory.provideCreateAddressFragmentWrapper(signUpActivityModule);
    }

    @Override
    public UserInformationFragmentWrapper getUserInformationFragmentWrapper() {
      return SignUpActivityModule_ProvideUserInformationFragmentWrapperFactory.provideUserInformationFragmentWrapper(signUpActivityModule);
    }

    @Override
    public IdentityVerificationFragmentWrapper getIdentityVerificationFragmentWrapper() {
      // The IdentityVerificationFragmentWrapper is supplied through the module's
      // provideUserIdentificationFragmentWrapper method.
      return SignUpActivityModule_ProvideUserIdentificationFragmentWrapperFactory.provideUserIdentificationFragmentWrapper(signUpActivityModule);
    }

    @Override
    public MemberData getMemberData() {
      return Preconditions.checkNotNullFromComponent(appComponent.getMemberData());
    }

    @Override
    public ApiInteractor getApiInteractor() {
      return Preconditions.checkNotNullFromComponent(appComponent.getApiInteractor());
    }

    @Override
    public FirebaseInteractor getFirebaseInteractor() {
      return Preconditions.checkNotNullFromComponent(appComponent.getFirebaseInteractor());
    }

    @Override
    public LoginHelper getLoginHelper() {
      return Preconditions.checkNotNullFromComponent(appComponent.getLoginHelper());
    }

    @Override
    public ConfigDataProvider getConfigDataProvider() {
      return Preconditions.checkNotNullFromComponent(appComponent.getConfigDataProvider());
    }

    @Override
    public ShippingCountryDataFetcher getShippingCountryDataFetcher() {
      return Preconditions.checkNotNullFromComponent(appComponent.getShippingCountryDataFetcher());
    }

    @Override
    public ResProvider getResProvider() {
      return Preconditions.checkNotNullFromComponent(appComponent.getResProvider());
    }

    @Override
    public GeneralAnalyticsController getGeneralAnalyticsController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController());
    }

    @Override
    public LoginPurchaseMVP.Presenter getLoginPurchasePresenter() {
      return Preconditions.checkNotNullFromComponent(appComponent.getLoginPurchasePresenter());
    }

    @Override
    public ABTestsController getAbTestsController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getAbTestsController());
    }

    @Override
    public void inject(SignUpActivity signUpActivity) {
      injectSignUpActivity(signUpActivity);
    }

    /**
     * Sets the four fields in a fixed order, using values read from the AppComponent at call time.
     * If the parent returns null partway through, the throw leaves the earlier fields already set.
     * Returns the same instance it was given.
     */
    private SignUpActivity injectSignUpActivity(SignUpActivity instance) {
      SignUpActivity_MembersInjector.injectUserPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences()));
      SignUpActivity_MembersInjector.injectSignUpPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.getSignUpPreferences()));
      SignUpActivity_MembersInjector.injectGeneralAnalyticsController(instance, Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
      SignUpActivity_MembersInjector.injectResProvider(instance, Preconditions.checkNotNullFromComponent(appComponent.getResProvider()));
      return instance;
    }
  }
}
