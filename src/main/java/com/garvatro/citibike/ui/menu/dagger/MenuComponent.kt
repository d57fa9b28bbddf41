/*
 * Activity-scoped Dagger component for the menu activity: inject fills the injected members of a
 * MenuActivity, and the listed properties expose controllers, interactors, the resource provider
 * and the menu presenters to any code holding the component. Each property read asks the graph for
 * that binding. For unscoped bindings, such as presenters built by plain @Provides methods, each
 * read yields a new instance rather than a cached one.
 */
package com.garvatro.citibike.ui.menu.dagger

import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.ABTestsController
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.menu.MenuActivity
import com.garvatro.citibike.ui.menu.mvp.LastRideDetailMVP
import com.garvatro.citibike.ui.menu.mvp.MenuMVP
import com.garvatro.citibike.ui.menu.mvp.ProfileMVP
import com.garvatro.citibike.ui.menu.mvp.RideDetailMVP
import com.garvatro.citibike.ui.menu.mvp.RideHistoryMVP

@ActivityScope
interface MenuComponent : BaseActivityComponent {

    fun inject(menuActivity: MenuActivity)

    val apiInteractor: ApiInteractor
    val firebaseInteractor: FirebaseInteractor
    val generalAnalyticsController: GeneralAnalyticsController
    val userController: UserController
    val abTestsController: ABTestsController

    val profilePresenter: ProfileMVP.Presenter
    val menuLoggedInPresenter: MenuMVP.Presenter
    val rideHistoryPresenter: RideHistoryMVP.Presenter
    val lastRideDetailPresenter: LastRideDetailMVP.Presenter
    val rideDetailPresenter: RideDetailMVP.Presenter

    val resProvider: ResProvider
}
