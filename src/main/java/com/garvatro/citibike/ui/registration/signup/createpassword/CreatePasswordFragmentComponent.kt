/*
 * Fragment-scoped Dagger component that injects CreatePasswordFragment and also exposes the
 * GeneralAnalyticsController it can supply.
 */
package com.garvatro.citibike.ui.registration.signup.createpassword

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.helpers.GeneralAnalyticsController

@FragmentScope
interface CreatePasswordFragmentComponent : BaseFragmentComponent {
    fun getGeneralAnalyticsController(): GeneralAnalyticsController

    fun inject(fragment: CreatePasswordFragment)
}
