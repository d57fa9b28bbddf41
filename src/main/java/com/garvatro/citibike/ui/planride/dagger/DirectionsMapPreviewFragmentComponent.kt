/*
 * Declares a fragment-scoped component whose single inject method supplies the dependencies of a
 * DirectionsMapPreviewFragment.
 */
package com.garvatro.citibike.ui.planride.dagger

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.ui.planride.fragment.DirectionsMapPreviewFragment

@FragmentScope
interface DirectionsMapPreviewFragmentComponent : BaseFragmentComponent {
    fun inject(fragment: DirectionsMapPreviewFragment)
}
