/*
 * Activity-scoped subcomponent that injects TakeOverActivity and exposes the presenter bound by
 * TakeOverActivityModule.
 */
package com.garvatro.citibike.dagger

import com.garvatro.citibike.ui.takeover.TakeOverActivity
import com.garvatro.citibike.ui.takeover.TakeOverMVP
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = arrayOf(TakeOverActivityModule::class))
interface TakeOverActivityComponent : BaseActivityComponent {
    /**
     * Returns the presenter directly, without field injection.
     */
    fun getTakeOverPresenter(): TakeOverMVP.Presenter

    fun inject(activity: TakeOverActivity)
}
