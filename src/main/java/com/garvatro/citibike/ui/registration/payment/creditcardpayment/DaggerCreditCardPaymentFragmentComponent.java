/*
 * Assembles the dependency graph for CreditCardPaymentFragment. A Builder collects the fragment
 * module and the parent PaymentActivityComponent, and build() returns an implementation that
 * resolves everything through the parent's getters. inject(CreditCardPaymentFragment) builds a
 * presenter via CreditCardPaymentFragmentModule_ProvidePresenterFactory. It then writes that
 * presenter and six other dependencies into the fragment with the static setters of
 * CreditCardPaymentFragment_MembersInjector. Nothing is cached here, so each injection asks the
 * parent and the module again.
 */
package com.garvatro.citibike.ui.registration.payment.creditcardpayment;

import androidx.fragment.app.Fragment;

import com.garvatro.citibike.ui.registration.payment.PaymentActivityComponent;
import com.garvatro.citibike.ui.registration.payment.PaymentMVP;

import dagger.internal.Preconditions;

public final class DaggerCreditCardPaymentFragmentComponent {
  /**
   * Not instantiable; use builder().
   */
  private DaggerCreditCardPaymentFragmentComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Optional; if it is left null, build() substitutes a new default module.
     */
    private CreditCardPaymentFragmentModule creditCardPaymentFragmentModule;

    private PaymentActivityComponent paymentActivityComponent;

    private Builder() {
    }

    public Builder creditCardPaymentFragmentModule(
        CreditCardPaymentFragmentModule creditCardPaymentFragmentModule) {
      // checkNotNull throws NullPointerException on null, so to use the default module, skip this
      // setter rather than passing null.
      this.creditCardPaymentFragmentModule = Preconditions.checkNotNull(creditCardPaymentFragmentModule);
      return this;
    }

    public Builder paymentActivityComponent(PaymentActivityComponent paymentActivityComponent) {
      this.paymentActivityComponent = Preconditions.checkNotNull(paymentActivityComponent);
      return this;
    }

    public CreditCardPaymentFragmentComponent build() {
      // Only the module has a fallback; the parent component cannot be defaulted.
      if(creditCardPaymentFragmentModule == null) {
        this.creditCardPaymentFragmentModule = new CreditCardPaymentFragmentModule();
      }
      // Throws IllegalStateException naming PaymentActivityComponent if paymentActivityComponent
      // was never set.
      Preconditions.checkBuilderRequirement(paymentActivityComponent, PaymentActivityComponent.class);
      return new CreditCardPaymentFragmentComponentImpl(creditCardPaymentFragmentModule, paymentActivityComponent);
    }
  }

  private static final class CreditCardPaymentFragmentComponentImpl implements CreditCardPaymentFragmentComponent {
    private final CreditCardPaymentFragmentComponentImpl creditCardPaymentFragmentComponentImpl = this;

    private final PaymentActivityComponent paymentActivityComponent;

    private final CreditCardPaymentFragmentModule creditCardPaymentFragmentModule;

    private CreditCardPaymentFragmentComponentImpl(
        CreditCardPaymentFragmentModule creditCardPaymentFragmentModule,
        PaymentActivityComponent paymentActivityComponentParam) {
      this.paymentActivityComponent = paymentActivityComponentParam;
      this.creditCardPaymentFragmentModule = creditCardPaymentFragmentModule;
    }

    @Override
    public void inject(CreditCardPaymentFragment fragment) {
      injectCreditCardPaymentFragment(fragment);
    }

    @Override
    public void inject(Fragment fragment) {
    }

    @Override
    public PaymentMVP.Presenter getPresenter() {
      // Builds a new presenter on each call from ten objects fetched from the parent component.
      // checkNotNullFromComponent throws NullPointerException if the parent returns null for any
      // of them.
      return CreditCardPaymentFragmentModule_ProvidePresenterFactory.providePresenter(creditCardPaymentFragmentModule, Preconditions.checkNotNullFromComponent(paymentActivityComponent.getApiInteractor()), Preconditions.checkNotNullFromComponent(paymentActivityComponent.getUserPreferences()), Preconditions.checkNotNullFromComponent(paymentActivityComponent.getSignUpPreferences()), Preconditions.checkNotNullFromComponent(paymentActivityComponent.getPaymentPreferences()), Preconditions.checkNotNullFromComponent(paymentActivityComponent.getCryptoHelper()), Preconditions.checkNotNullFromComponent(paymentActivityComponent.getLoginHelper()), Preconditions.checkNotNullFromComponent(paymentActivityComponent.getGeneralAnalyticsController()), Preconditions.checkNotNullFromComponent(paymentActivityComponent.getResProvider()), Preconditions.checkNotNullFromComponent(paymentActivityComponent.getUserController()), Preconditions.checkNotNullFromComponent(paymentActivityComponent.getLocationController()));
    }

    /**
     * Uses the same field order as CreditCardPaymentFragment_MembersInjector.injectMembers,
     * presenter first. Sign-up preferences and analytics are fetched from the parent again here,
     * so the fragment and its presenter share an instance only if the parent hands out the same
     * one.
     */
    private CreditCardPaymentFragment injectCreditCardPaymentFragment(
        CreditCardPaymentFragment instance) {
      CreditCardPaymentFragment_MembersInjector.injectPresenter(instance, getPresenter());
      CreditCardPaymentFragment_MembersInjector.injectWrapper(instance, Preconditions.checkNotNullFromComponent(paymentActivityComponent.provideCreditCardPaymentWrapper()));
      CreditCardPaymentFragment_MembersInjector.injectConfigDataProvider(instance, Preconditions.checkNotNullFromComponent(paymentActivityComponent.getConfigDataProvider()));
      CreditCardPaymentFragment_MembersInjector.injectBillingCountryDataFetcher(instance, Preconditions.checkNotNullFromComponent(paymentActivityComponent.getBillingCountryDataFetcher()));
      CreditCardPaymentFragment_MembersInjector.injectSignUpPreferences(instance, Preconditions.checkNotNullFromComponent(paymentActivityComponent.getSignUpPreferences()));
      CreditCardPaymentFragment_MembersInjector.injectAbTestsController(instance, Preconditions.checkNotNullFromComponent(paymentActivityComponent.getAbTestsController()));
      CreditCardPaymentFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(paymentActivityComponent.getGeneralAnalyticsController()));
      // inject ignores this return value; the fragment is changed in place.
      return instance;
    }
  }
}
