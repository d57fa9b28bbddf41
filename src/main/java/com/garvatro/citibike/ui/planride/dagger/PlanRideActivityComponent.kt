/*
 * Declares the activity-scoped component that injects PlanRideActivity. It also exposes the
 * plan-ride presenter and model, the user controller and the directions-results presenter so that
 * other code can read them from the component.
 */
package com.garvatro.citibike.ui.planride.dagger

import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.ui.planride.activity.PlanRideActivity
import com.garvatro.citibike.ui.planride.mvp.DirectionsResultsMVP
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP

@ActivityScope
interface PlanRideActivityComponent : BaseActivityComponent{
    fun inject(activity: PlanRideActivity)

    val planRidePresenter: PlanRideMVP.Presenter

    val userController: UserController

    val directionsResultsPresenter: DirectionsResultsMVP.Presenter

    val planRideModel: PlanRideMVP.Model;
}
