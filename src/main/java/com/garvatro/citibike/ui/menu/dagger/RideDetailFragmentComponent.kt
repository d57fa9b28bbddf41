/*
 * Fragment-scoped component with one method that injects a RideDetailFragment's members.
 */
package com.garvatro.citibike.ui.menu.dagger

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.ui.menu.RideDetailFragment

@FragmentScope
interface RideDetailFragmentComponent : BaseFragmentComponent {

    fun inject(fragment: RideDetailFragment)
}
