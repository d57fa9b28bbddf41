/*
 * Callback for showing an error given as a string resource id.
 */
package com.garvatro.citibike.ui.registration.payment.creditcardpayment

import androidx.annotation.StringRes

interface CreditCardPaymentFragmentWrapper {
    fun showError(@StringRes message: Int)
}
