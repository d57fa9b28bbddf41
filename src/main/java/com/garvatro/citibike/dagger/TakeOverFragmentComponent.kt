/*
 * Fragment-scoped subcomponent that injects TakeOverFragment using TakeOverFragmentModule plus its
 * parent's bindings.
 */
package com.garvatro.citibike.dagger

import com.garvatro.citibike.ui.takeover.TakeOverFragment
import dagger.Subcomponent

@FragmentScope
@Subcomponent(modules = arrayOf(TakeOverFragmentModule::class))
interface TakeOverFragmentComponent : BaseFragmentComponent {
    fun inject(fragment: TakeOverFragment)
}
