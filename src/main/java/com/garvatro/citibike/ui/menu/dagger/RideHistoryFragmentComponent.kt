/*
 * Fragment-scoped component with one method that injects a RideHistoryFragment's members.
 */
package com.garvatro.citibike.ui.menu.dagger

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.ui.menu.RideHistoryFragment

@FragmentScope
interface RideHistoryFragmentComponent : BaseFragmentComponent {

    fun inject(fragment: RideHistoryFragment)
}
