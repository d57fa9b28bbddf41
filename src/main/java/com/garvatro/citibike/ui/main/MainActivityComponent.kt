/*
 * Declares the activity-scoped Dagger component for the main screen. It extends
 * BaseActivityComponent, exposes the ride code helper, favorites model, detail manager, group ride
 * view, main presenter and map animation manager, and injects the MainActivity.
 */
package com.garvatro.citibike.ui.main

import com.garvatro.citibike.animations.MapAnimationManager
import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.helpers.RideCodesHelper
import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentMVP
import com.garvatro.citibike.ui.groupride.GroupRideMVP
import com.garvatro.citibike.ui.map.DetailManager

@ActivityScope
interface MainActivityComponent : BaseActivityComponent {
    val rideCodesHelper: RideCodesHelper
    val favoritesModel: FavoritesFragmentMVP.Model
    val detailManager: DetailManager
    val groupRideView: GroupRideMVP.View
    val mainPresenter: MainMVP.Presenter
    val mapAnimationManager: MapAnimationManager
    fun inject(activity: MainActivity)
}
