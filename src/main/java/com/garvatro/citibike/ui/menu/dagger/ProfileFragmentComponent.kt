/*
 * Fragment-scoped component with one method that injects a ProfileFragment's members.
 */
package com.garvatro.citibike.ui.menu.dagger

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.ui.menu.ProfileFragment

@FragmentScope
interface ProfileFragmentComponent : BaseFragmentComponent {

    fun inject(profileFragment: ProfileFragment)
}
