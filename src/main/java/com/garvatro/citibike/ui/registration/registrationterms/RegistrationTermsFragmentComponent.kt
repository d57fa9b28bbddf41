/*
 * Fragment-scoped Dagger component that injects the terms fragment and exposes the analytics
 * controller. It is built on the activity's component.
 */
package com.garvatro.citibike.ui.registration.registrationterms

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.helpers.GeneralAnalyticsController

@FragmentScope
interface RegistrationTermsFragmentComponent : BaseFragmentComponent {

    fun inject(registrationTermsFragment: RegistrationTermsFragment)

    fun provideGeneralAnalyticsController(): GeneralAnalyticsController
}
