/*
 * Dagger component interface that injects the login-purchase fragment, scoped to one fragment's
 * lifetime.
 */
package com.garvatro.citibike.ui.registration.signup.loginpurchase

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope

@FragmentScope
interface LoginPurchaseFragmentComponent : BaseFragmentComponent {

    fun inject(loginPurchaseFragment: LoginPurchaseFragment)
}
