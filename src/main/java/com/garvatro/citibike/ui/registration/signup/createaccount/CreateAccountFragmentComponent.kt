/*
 * Fragment-scoped injector for the create-account fragment, built on the sign-up activity's
 * component.
 */
package com.garvatro.citibike.ui.registration.signup.createaccount

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope

@FragmentScope
interface CreateAccountFragmentComponent : BaseFragmentComponent {

    fun inject(fragment: CreateAccountFragment)
}
