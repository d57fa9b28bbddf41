/*
 * Fragment-scoped Dagger component that injects LoginFragment, built on LoginActivityComponent.
 */
package com.garvatro.citibike.ui.login

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope

@FragmentScope
interface LoginFragmentComponent : BaseFragmentComponent {

    fun inject(loginFragment: LoginFragment)
}
