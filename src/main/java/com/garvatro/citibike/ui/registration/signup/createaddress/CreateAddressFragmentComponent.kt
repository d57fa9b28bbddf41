/*
 * Fragment-scoped injector whose inject method fills the @Inject fields of CreateAddressFragment.
 */
package com.garvatro.citibike.ui.registration.signup.createaddress

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope

@FragmentScope
interface CreateAddressFragmentComponent : BaseFragmentComponent {
    fun inject(fragment: CreateAddressFragment)
}
