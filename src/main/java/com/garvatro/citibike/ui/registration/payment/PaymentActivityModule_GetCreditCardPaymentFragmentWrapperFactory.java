/*
 * Produces the CreditCardPaymentFragmentWrapper held by a PaymentActivityModule. An instance bound
 * to one module serves it through Factory.get, while the static method lets callers such as the
 * payment activity component skip creating the factory. Both paths call the module's getter each
 * time and throw if it returns null.
 */
package com.garvatro.citibike.ui.registration.payment;

import com.garvatro.citibike.ui.registration.payment.creditcardpayment.CreditCardPaymentFragmentWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentActivityModule_GetCreditCardPaymentFragmentWrapperFactory implements Factory<CreditCardPaymentFragmentWrapper> {
  private final PaymentActivityModule module;

  public PaymentActivityModule_GetCreditCardPaymentFragmentWrapperFactory(
      PaymentActivityModule module) {
    this.module = module;
  }

  @Override
  public CreditCardPaymentFragmentWrapper get() {
    return getCreditCardPaymentFragmentWrapper(module);
  }

  public static PaymentActivityModule_GetCreditCardPaymentFragmentWrapperFactory create(
      PaymentActivityModule module) {
    return new PaymentActivityModule_GetCreditCardPaymentFragmentWrapperFactory(module);
  }

  public static CreditCardPaymentFragmentWrapper getCreditCardPaymentFragmentWrapper(
      PaymentActivityModule instance) {
    // checkNotNullFromProvides turns a null from the module into an exception instead of passing
    // it on.
    return Preconditions.checkNotNullFromProvides(instance.getCreditCardPaymentFragmentWrapper());
  }
}
