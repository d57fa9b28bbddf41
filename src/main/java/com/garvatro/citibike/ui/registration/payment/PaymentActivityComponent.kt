/*
 * Dagger component scoped to the payment activity. It is built from the app component and
 * PaymentActivityModule. Its provision methods expose the controllers, interactors, helpers,
 * providers and preferences listed here, so that components depending on it can obtain them.
 * inject fills the activity's own fields.
 */
package com.garvatro.citibike.ui.registration.payment

import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.ABTestsController
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.data.providers.BillingCountryDataFetcher
import com.garvatro.citibike.data.providers.member.MemberData
import com.garvatro.citibike.helpers.CryptoHelper
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.LoginHelper
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.prefs.SignUpPreferences
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.registration.payment.creditcardpayment.CreditCardPaymentFragmentWrapper

@ActivityScope
interface PaymentActivityComponent : BaseActivityComponent {

    /**
     * Bound by PaymentActivityModule to the PaymentActivity instance itself.
     */
    fun provideCreditCardPaymentWrapper(): CreditCardPaymentFragmentWrapper

    fun getUserController(): UserController

    fun getLocationController(): LocationController

    fun getAbTestsController(): ABTestsController

    /**
     * Overrides the property declared in BaseActivityComponent, so it is exposed as a property
     * rather than a getter function.
     */
    override val signUpPreferences: SignUpPreferences

    fun getApiInteractor(): ApiInteractor

    fun getFirebaseInteractor(): FirebaseInteractor

    fun getLoginHelper(): LoginHelper

    fun getResProvider(): ResProvider

    fun getGeneralAnalyticsController(): GeneralAnalyticsController

    fun getBillingCountryDataFetcher(): BillingCountryDataFetcher

    fun getMemberData(): MemberData

    fun getCryptoHelper(): CryptoHelper

    fun getConfigDataProvider(): ConfigDataProvider

    fun inject(activity: PaymentActivity)

}
