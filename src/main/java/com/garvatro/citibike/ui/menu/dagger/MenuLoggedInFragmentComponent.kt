/*
 * Fragment-scoped component that injects a MenuLoggedInFragment and also exposes the
 * UserController binding directly to holders of the component.
 */
package com.garvatro.citibike.ui.menu.dagger

import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.ui.menu.MenuLoggedInFragment

@FragmentScope
interface MenuLoggedInFragmentComponent : BaseFragmentComponent {

    fun inject(menuLoggedInFragment: MenuLoggedInFragment)

    val userController: UserController
}
