/*
 * Activity-scoped Dagger component for StationsListActivity, built on the application component
 * plus StationsListModule. Besides injecting the activity, it exposes the data manager, user and
 * location controllers, map and favorites data providers and the favorites model. Dependent
 * components such as StationsFragmentComponent can only reach bindings that are exposed here.
 */
package com.garvatro.citibike.ui.stations.dagger

import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.AppComponent
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.data.DataManager
import com.garvatro.citibike.data.FavoritesDataProvider
import com.garvatro.citibike.data.MapDataProvider
import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentMVP
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.stations.StationsListActivity
import dagger.Component

@ActivityScope
@Component(
    dependencies = [
        (AppComponent::class)
    ],
    modules = [
        (StationsListModule::class)
    ]
)
interface StationsListComponent : BaseActivityComponent {
    fun inject(activity: StationsListActivity)
    fun getDataManager(): DataManager
    fun getUserController(): UserController
    fun getLocationController(): LocationController
    fun getStationDataProvider(): MapDataProvider
    fun getFavoritesDataProvider(): FavoritesDataProvider
    fun getFavoritesModel(): FavoritesFragmentMVP.Model
}
