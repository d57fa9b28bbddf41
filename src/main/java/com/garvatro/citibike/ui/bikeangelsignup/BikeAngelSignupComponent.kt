/*
 * Activity-scoped Dagger component that exposes the signup presenter and injects it into the
 * signup activity.
 */
package com.garvatro.citibike.ui.bikeangelsignup

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent

@ActivityScope
interface BikeAngelSignupComponent : BaseActivityComponent {

    fun getPresenter(): BikeAngelSignupMVP.Presenter

    fun inject(activity: BikeAngelSignupActivity)
}
