/*
 * Dagger module that builds the credit-card payment presenter for its fragment component. Dagger
 * supplies the ten collaborators from the graph, and the method passes them in the same order to
 * CreditCardPaymentPresenter. The presenter is returned as the PaymentMVP.Presenter interface, so
 * callers work only with that contract.
 */
package com.garvatro.citibike.ui.registration.payment.creditcardpayment

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.helpers.CryptoHelper
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.LoginHelper
import com.garvatro.citibike.prefs.PaymentPreferences
import com.garvatro.citibike.prefs.SignUpPreferences
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.registration.payment.PaymentMVP
import dagger.Module
import dagger.Provides

@Module
class CreditCardPaymentFragmentModule {

    /**
     * This method has no scope annotation, so Dagger calls it again for every request and builds a
     * new presenter each time, even inside the fragment-scoped component.
     */
    @Provides
    fun providePresenter(apiInteractor : ApiInteractor, userPreferences : UserPreferences, signUpPreferences : SignUpPreferences, paymentPreferences : PaymentPreferences,
                         cryptoHelper : CryptoHelper, loginHelper: LoginHelper, generalAnalyticsController : GeneralAnalyticsController, resProvider: ResProvider, userController : UserController, locationController : LocationController): PaymentMVP.Presenter {
        return CreditCardPaymentPresenter(apiInteractor, userPreferences, signUpPreferences, paymentPreferences, cryptoHelper, loginHelper, generalAnalyticsController, resProvider, userController, locationController)
    }
}
