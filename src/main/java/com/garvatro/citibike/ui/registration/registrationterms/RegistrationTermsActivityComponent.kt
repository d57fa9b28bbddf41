/*
 * Dagger component for the terms activity. It injects the activity and exposes the presenter,
 * analytics controller and fragment wrapper so the fragment's component, built on top of it, can
 * reach them.
 */
package com.garvatro.citibike.ui.registration.registrationterms

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.helpers.GeneralAnalyticsController

@ActivityScope
interface RegistrationTermsActivityComponent : BaseActivityComponent {

    fun providePresenter(): RegistrationTermsMVP.Presenter

    fun provideGeneralAnalyticsController(): GeneralAnalyticsController

    fun inject(registrationTermsActivity: RegistrationTermsActivity)

    fun provideLiabilityWaiverAgreementFragmentWrapper(): RegistrationTermsFragmentWrapper
}
