/*
 * Declares the activity-scoped Dagger component for the transit card screen, which depends on
 * AppComponent and uses TransitCardActivityModule. Calling inject fills the activity's @Inject
 * fields, and getPresenter exposes the same scoped presenter.
 */
package com.garvatro.citibike.ui.transitcard

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.AppComponent
import com.garvatro.citibike.dagger.BaseActivityComponent
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(TransitCardActivityModule::class))
interface TransitCardActivityComponent : BaseActivityComponent {

    fun inject(activity: TransitCardActivity)

    fun getPresenter(): TransitCardMVP.Presenter
}
