/*
 * Dagger component for the credit-card payment fragment, held in fragment scope, which hands out
 * the payment presenter and injects the fragment.
 */
package com.garvatro.citibike.ui.registration.payment.creditcardpayment

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.ui.registration.payment.PaymentMVP

@FragmentScope
interface CreditCardPaymentFragmentComponent : BaseFragmentComponent {
    fun getPresenter(): PaymentMVP.Presenter
    fun inject(fragment: CreditCardPaymentFragment)
}
