/*
 * Fragment-scoped Dagger component whose inject method
 * ForgotPasswordSuccessFragment.injectComponent calls, building it from the login activity's
 * component.
 */
package com.garvatro.citibike.ui.login.forgotPassword

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope

@FragmentScope
interface ForgotPasswordSuccessFragmentComponent : BaseFragmentComponent {
    fun inject(fragment: ForgotPasswordSuccessFragment)
}
