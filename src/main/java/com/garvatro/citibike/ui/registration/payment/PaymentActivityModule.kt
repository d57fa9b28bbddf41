/*
 * Dagger module that binds CreditCardPaymentFragmentWrapper to the PaymentActivity passed into its
 * constructor, so anything needing the wrapper receives that same activity.
 */
package com.garvatro.citibike.ui.registration.payment

import com.garvatro.citibike.ui.registration.payment.creditcardpayment.CreditCardPaymentFragmentWrapper
import dagger.Module
import dagger.Provides

@Module
class PaymentActivityModule(private val paymentActivity: PaymentActivity) {

    /**
     * Unscoped, but each call returns the same stored activity.
     */
    @Provides
    fun getCreditCardPaymentFragmentWrapper() : CreditCardPaymentFragmentWrapper = paymentActivity

}
