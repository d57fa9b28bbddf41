/*
 * Declares a fragment-scoped component that injects a DirectionsResultsFragment and also hands the
 * UserController directly to anything holding the component.
 */
package com.garvatro.citibike.ui.planride.dagger

import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.ui.planride.fragment.DirectionsResultsFragment

@FragmentScope
interface DirectionsResultsFragmentComponent : BaseFragmentComponent {
    val userController: UserController

    fun inject(fragment: DirectionsResultsFragment)
}
