/*
 * Dagger component scoped to the welcome activity. It draws app-wide bindings from AppComponent
 * and the presenter binding from WelcomeActivityModule. inject fills WelcomeActivity's @Inject
 * fields, and getPresenter exposes the same presenter binding.
 */
package com.garvatro.citibike.ui.welcome

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.AppComponent
import com.garvatro.citibike.dagger.BaseActivityComponent

import dagger.Component

@ActivityScope
@Component(
    dependencies = arrayOf(AppComponent::class),
    modules = arrayOf(WelcomeActivityModule::class)
)
interface WelcomeActivityComponent : BaseActivityComponent {
    fun getPresenter(): WelcomeMVP.Presenter
    fun inject(welcomeActivity: WelcomeActivity)
}
