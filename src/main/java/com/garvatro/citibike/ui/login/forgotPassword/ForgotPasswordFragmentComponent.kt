/*
 * Fragment-scoped Dagger component whose inject method ForgotPasswordFragment.injectComponent
 * calls.
 */
package com.garvatro.citibike.ui.login.forgotPassword

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope

@FragmentScope
interface ForgotPasswordFragmentComponent : BaseFragmentComponent {
    fun inject(fragment: ForgotPasswordFragment)
}
