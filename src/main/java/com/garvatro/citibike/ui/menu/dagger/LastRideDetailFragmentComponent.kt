/*
 * Declares a fragment-scoped Dagger component whose one method injects the members of a
 * LastRideDetailFragment.
 */
package com.garvatro.citibike.ui.menu.dagger

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.ui.menu.LastRideDetailFragment

@FragmentScope
interface LastRideDetailFragmentComponent : BaseFragmentComponent {

    fun inject(fragment: LastRideDetailFragment)
}
