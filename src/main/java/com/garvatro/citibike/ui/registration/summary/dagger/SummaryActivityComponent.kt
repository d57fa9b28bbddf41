/*
 * Dagger component contract for the registration summary screen: inject fills a SummaryActivity's
 * injected fields, while the properties and provideSummaryPresenter expose bindings from the graph
 * to whoever holds the component. It extends BaseActivityComponent and overrides its
 * signUpPreferences property.
 */
package com.garvatro.citibike.ui.registration.summary.dagger

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.prefs.SignUpPreferences
import com.garvatro.citibike.ui.registration.summary.SummaryActivity
import com.garvatro.citibike.ui.registration.summary.SummaryMVP

@ActivityScope
interface SummaryActivityComponent : BaseActivityComponent {
    fun inject(projectActivity: SummaryActivity)

    override val signUpPreferences: SignUpPreferences
    val configDataProvider: ConfigDataProvider
    val generalAnalyticsController: GeneralAnalyticsController
    val userController: UserController
    val apiInteractor: ApiInteractor

    /**
     * Returns whatever the graph binds for SummaryMVP.Presenter; the binding, not this method,
     * decides whether calls share one instance.
     */
    fun provideSummaryPresenter(): SummaryMVP.Presenter
}
