/*
 * Tells Dagger how to build the payment-info presenter, which takes eight collaborators that
 * Dagger resolves from this component's graph, including bindings inherited from the app
 * component.
 */
package com.garvatro.citibike.ui.paymentinfo

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.data.providers.BillingCountryDataFetcher
import com.garvatro.citibike.data.providers.member.MemberData
import com.garvatro.citibike.helpers.CryptoHelper
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.map.ResProvider
import dagger.Module
import dagger.Provides

@Module
class PaymentInfoActivityModule {

    /**
     * Because the method is marked ActivityScope, each component instance creates the presenter
     * once and then hands back that same object, both through its presenter property and to every
     * later request. The arguments go to the PaymentInfoPresenter constructor in the order listed
     * here.
     */
    @Provides
    @ActivityScope
    fun providePaymentInfoPresenter(interactor: ApiInteractor, memberData: MemberData, userPreferences: UserPreferences,
                                    billingCountryDataFetcher: BillingCountryDataFetcher,
                                    configDataProvider: ConfigDataProvider, cryptoHelper: CryptoHelper,
                                    generalAnalyticsController: GeneralAnalyticsController, resProvider: ResProvider):
            PaymentInfoMVP.Presenter = PaymentInfoPresenter(interactor, memberData, userPreferences, billingCountryDataFetcher,
            configDataProvider, cryptoHelper, generalAnalyticsController, resProvider)
}
