/*
 * Assembles the payment activity's injector from an AppComponent and a PaymentActivityModule.
 * Every accessor except provideCreditCardPaymentWrapper forwards to the same-named AppComponent
 * getter and null-checks the result, so these objects come from wherever the AppComponent gets
 * them. The credit card payment wrapper alone is drawn from the module, through its factory's
 * static method. inject(PaymentActivity) writes user preferences and the analytics controller into
 * the activity, while inject(BaseActivity) writes nothing; the Builder requires both dependencies
 * before build succeeds.
 */
package com.garvatro.citibike.ui.registration.payment;

import com.garvatro.citibike.BaseActivity;
import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.ABTestsController;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.dagger.AppComponent;
import com.garvatro.citibike.data.providers.BillingCountryDataFetcher;
import com.garvatro.citibike.data.providers.member.MemberData;
import com.garvatro.citibike.helpers.CryptoHelper;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.helpers.LoginHelper;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.prefs.PaymentPreferences;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.registration.payment.creditcardpayment.CreditCardPaymentFragmentWrapper;
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

public final class DaggerPaymentActivityComponent {
  private DaggerPaymentActivityComponent() {
  }

  /**
   * Both Builder setters must be called before build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  private static final class PaymentActivityComponentImpl implements PaymentActivityComponent {
    private final PaymentActivityComponentImpl paymentActivityComponentImpl = this;

    /**
     * Source of every object this component hands out except the card payment wrapper.
     */
    private final AppComponent appComponent;

    /**
     * Consulted only for the credit card payment wrapper, once per provideCreditCardPaymentWrapper
     * call.
     */
    private final PaymentActivityModule paymentActivityModule;

    private PaymentActivityComponentImpl(PaymentActivityModule paymentActivityModuleParam,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.paymentActivityModule = paymentActivityModuleParam;
    }

    @Override
    public void inject(BaseActivity activity) {}

    @Override
    public void inject(PaymentActivity paymentActivity) {
      injectPaymentActivity(paymentActivity);
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
      // Nothing is cached: each call asks the AppComponent again and throws if it returns null;
      // the getters below follow the same pattern.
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
    public MemberData getMemberData() {
      return Preconditions.checkNotNullFromComponent(appComponent.getMemberData());
    }

    @Override
    public LocationController getLocationController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getLocationController());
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
    public BillingCountryDataFetcher getBillingCountryDataFetcher() {
      return Preconditions.checkNotNullFromComponent(appComponent.getBillingCountryDataFetcher());
    }

    @Override
    public ResProvider getResProvider() {
      return Preconditions.checkNotNullFromComponent(appComponent.getResProvider());
    }

    @Override
    public CreditCardPaymentFragmentWrapper provideCreditCardPaymentWrapper() {
      // The factory's static method calls the module and rejects a null return, so no Factory
      // object is created on this path.
      return PaymentActivityModule_GetCreditCardPaymentFragmentWrapperFactory.getCreditCardPaymentFragmentWrapper(paymentActivityModule);
    }

    @Override
    public CryptoHelper getCryptoHelper() {
      return Preconditions.checkNotNullFromComponent(appComponent.getCryptoHelper());
    }

    @Override
    public UserController getUserController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getUserController());
    }

    @Override
    public GeneralAnalyticsController getGeneralAnalyticsController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController());
    }

    @Override
    public ABTestsController getAbTestsController() {
      return Preconditions.checkNotNullFromComponent(appComponent.getAbTestsController());
    }

    private PaymentActivity injectPaymentActivity(PaymentActivity instance) {
      // Mirrors getUserPreferences and getGeneralAnalyticsController but calls the AppComponent
      // directly, with the same null check before each field write.
      PaymentActivity_MembersInjector.injectUserPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.getUserPreferences()));
      PaymentActivity_MembersInjector.injectGeneralAnalyticsController(instance, Preconditions.checkNotNullFromComponent(appComponent.getGeneralAnalyticsController()));
      return instance;
    }
  }

  public static final class Builder {
    private PaymentActivityModule paymentActivityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder paymentActivityModule(PaymentActivityModule paymentActivityModule) {
      // Null is rejected at the setter, so a null module fails here rather than at build.
      this.paymentActivityModule = Preconditions.checkNotNull(paymentActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public PaymentActivityComponent build() {
      // Each check throws if its setter was never called, module first, then AppComponent.
      Preconditions.checkBuilderRequirement(paymentActivityModule, PaymentActivityModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new PaymentActivityComponentImpl(paymentActivityModule, appComponent);
    }
  }
}
