/*
 * Activity-scoped component whose single method injects the members of a MenuLoggedOutActivity.
 */
package com.garvatro.citibike.ui.menu.dagger

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.ui.menu.MenuLoggedOutActivity

@ActivityScope
interface MenuLoggedOutActivityComponent : BaseActivityComponent {
    fun inject(menuLoggedOutActivity: MenuLoggedOutActivity)
}
