/*
 * Dagger module that builds the terms presenter from the API interactor and analytics controller.
 * It also supplies the activity itself as the RegistrationTermsFragmentWrapper, so fragment
 * callbacks land in the hosting activity.
 */
package com.garvatro.citibike.ui.registration.registrationterms

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import dagger.Module
import dagger.Provides

@Module
class RegistrationTermsActivityModule (
        private val registrationTermsActivity: RegistrationTermsActivity
) {

    @Provides
    internal fun providePresenter(interactor: ApiInteractor, analyticsController: GeneralAnalyticsController): RegistrationTermsMVP.Presenter =
            RegistrationTermsPresenter(interactor, analyticsController)

    @Provides
    internal fun provideLiabilityWaiverAgreementFragmentWrapper(): RegistrationTermsFragmentWrapper = registrationTermsActivity
}
