/*
 * Dagger component at activity scope that draws bindings from AppComponent and
 * WrenchReportActivityModule. inject fills the activity's presenter field, and getPresenter
 * returns a presenter from the same graph.
 */
package com.garvatro.citibike.ui.wrenchreport

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.AppComponent
import com.garvatro.citibike.dagger.BaseActivityComponent
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(WrenchReportActivityModule::class))
interface WrenchReportActivityComponent: BaseActivityComponent {
    fun inject(activity: WrenchReportActivity)
    fun getPresenter(): WrenchReportMVP.Presenter
}
