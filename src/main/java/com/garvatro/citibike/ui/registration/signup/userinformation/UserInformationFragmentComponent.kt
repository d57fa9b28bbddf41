/*
 * Fragment-scoped Dagger component that exposes the analytics controller and fills the injected
 * fields of UserInformationFragment.
 */
package com.garvatro.citibike.ui.registration.signup.userinformation

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.helpers.GeneralAnalyticsController

@FragmentScope
interface UserInformationFragmentComponent : BaseFragmentComponent {
    val generalAnalyticsController: GeneralAnalyticsController

    fun inject(fragment: UserInformationFragment)
}
