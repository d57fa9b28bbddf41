/*
 * Builds the settings rows and writes the user's changes back to the stores behind them.
 * getSettings walks the Setting enum in declaration order, drops entries that isSettingEnabled
 * rejects, and turns each remaining one into a row model whose state comes from isChecked or
 * isMetric. Changes to health connect, ride insights and units go to UserController, and changes
 * to map layers go to MapLayerManager. Each update marks userUpdatedSetting so callers can tell
 * that the user changed something.
 */
package com.garvatro.citibike.ui.map.settings

import android.content.Context

import androidx.health.connect.client.HealthConnectClient

import com.garvatro.citibike.R
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.constants.AppConsts
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.dagger.ForApplication
import com.garvatro.citibike.helpers.LocationHelper
import com.garvatro.citibike.ui.map.MapLayerManager
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.map.settings.SettingViewModel.DefaultSettingViewModel
import com.garvatro.citibike.ui.map.settings.SettingViewModel.DistanceUnitSettingModel
import com.garvatro.citibike.ui.map.settings.SettingsModel.Setting.*
import com.garvatro.citibike.ui.map.settings.mvp.SettingsMVP

import rx.Observable

class SettingsModel(
    @param:ForApplication private val context: Context,
    private val locationHelper: LocationHelper,
    private val resProvider: ResProvider,
    private val firebaseInteractor: FirebaseInteractor,
    private val userController: UserController,
    private val mapLayerManager: MapLayerManager
) : SettingsMVP.Model {

    /**
     * Starts false and is set to true by every update method; only setUserUpdatedSetting clears
     * it.
     */
    private var userUpdatedSetting = false

    override fun getUserUpdatedSetting() = userUpdatedSetting

    override fun setUserUpdatedSetting(userUpdatedSetting: Boolean) {
        this.userUpdatedSetting = userUpdatedSetting
    }

    /**
     * The list is built when getSettings is called, not on subscription, because Observable.just
     * receives the finished value. Each call therefore reads fresh state.
     */
    override fun getSettings(): Observable<List<SettingViewModel>> = Observable.just(Setting.values()
        .filter { isSettingEnabled(it) }
        .map { createViewModel(it) })

    private fun createViewModel(setting: Setting): SettingViewModel {
        return when (setting) {
            // Each branch pairs a setting with its view type. Only RIDE_INSIGHTS and DISTANCE_UNIT
            // use non-default types, which the adapter maps to their own layouts.
            HEALTH_CONNECT -> DefaultSettingViewModel(
                HEALTH_CONNECT,
                SettingsAdapter.DEFAULT_VIEW_TYPE,
                context.getString(R.string.map_layers_health_connect_title),
                isChecked(setting)
            )
            BIKE_LANES -> DefaultSettingViewModel(
                BIKE_LANES,
                SettingsAdapter.DEFAULT_VIEW_TYPE,
                context.getString(R.string.map_layers_bike_lanes_title),
                isChecked(setting)
            )
            BIKE_ANGELS -> DefaultSettingViewModel(
                BIKE_ANGELS,
                SettingsAdapter.DEFAULT_VIEW_TYPE,
                context.getString(R.string.map_layers_bike_angels_title),
                isChecked(setting)
            )
            RIDE_INSIGHTS -> DefaultSettingViewModel(
                RIDE_INSIGHTS,
                SettingsAdapter.RIDE_INSIGHTS_VIEW_TYPE,
                context.getString(R.string.map_layers_ride_insights_title),
                isChecked(setting)
            )
            // Distance units carry isMetric instead of a checked flag; isChecked would return
            // false for this setting.
            DISTANCE_UNIT -> DistanceUnitSettingModel(
                DISTANCE_UNIT,
                SettingsAdapter.DISTANCE_UNIT_VIEW_TYPE,
                context.getString(R.string.menu_distance_units),
                isMetric()
            )

            TRANSIT_ON_MAP -> DefaultSettingViewModel(
                TRANSIT_ON_MAP,
                SettingsAdapter.DEFAULT_VIEW_TYPE,
                context.getString(R.string.map_layers_transit_title),
                isChecked(setting)
            )
        }
    }

    override fun updateHealthConnectSetting(isOn: Boolean) {
        userController.setHealthConnectState(isOn)
        setUserUpdatedSetting(true)
    }

    override fun updateBikeAngelsSetting(isOn: Boolean) {
        mapLayerManager.setLayerEnabled(MapLayerManager.MapLayer.BIKE_ANGELS, isOn)
        setUserUpdatedSetting(true)
    }

    /**
     * Only the stored preference changes here. Per isChecked, the row shows as checked only if
     * location services are also on.
     */
    override fun updateRideInsightSetting(isOn: Boolean) {
        userController.setRideInsightsState(isOn)
        setUserUpdatedSetting(true)
    }

    override fun updateDistanceUnitsSetting(isMetric: Boolean) {
        userController.setUseMetric(isMetric)
        setUserUpdatedSetting(true)
    }

    override fun isSettingEnabled(setting: Setting): Boolean {
        return when (setting) {
            // Health Connect must be enabled for the app and supported on the device
            HEALTH_CONNECT -> resProvider.isHealthConnectEnabled && HealthConnectClient.getSdkStatus(context) != HealthConnectClient.SDK_UNAVAILABLE
            DISTANCE_UNIT -> true
            BIKE_ANGELS -> userController.isBikeAngel()
            RIDE_INSIGHTS -> resProvider.isRideInsightEnabled && userController.isLoggedIn()
            TRANSIT_ON_MAP -> firebaseInteractor.isTransitOnMapEnabled()
            // For example, when AppConsts.isHubway is true, the bike lanes row is dropped from the
            // list.
            BIKE_LANES -> !AppConsts.isHubway
        }
    }

    override fun updateTransitOnMapSettings(isOn: Boolean) {
        mapLayerManager.setLayerEnabled(MapLayerManager.MapLayer.TRANSIT, isOn)
        setUserUpdatedSetting(true)
    }

    override fun updateBikeLanesSetting(isOn: Boolean) {
        mapLayerManager.setLayerEnabled(MapLayerManager.MapLayer.BIKE_LANES, isOn)
        setUserUpdatedSetting(true)
    }

    private fun isChecked(setting: Setting) = when(setting) {
        HEALTH_CONNECT -> userController.hasTurnedOnHealthConnect()
        // The three map layer settings read their state from MapLayerManager through the
        // setting-to-layer mapping, while the update methods name the layer directly.
        BIKE_ANGELS -> mapLayerManager.isLayerEnabled(MapLayerManager.getMapLayerFromMapSetting(setting))
        // For example, a user who turned ride insights on but has location off sees the row
        // unchecked.
        RIDE_INSIGHTS -> userController.hasTurnedOnRideInsights() && locationHelper.isLocationServiceEnabled()
        BIKE_LANES -> mapLayerManager.isLayerEnabled(MapLayerManager.getMapLayerFromMapSetting(setting))
        TRANSIT_ON_MAP -> mapLayerManager.isLayerEnabled(MapLayerManager.getMapLayerFromMapSetting(setting))
        else -> false
    }

    private fun isMetric() = userController.isMetric()

    /**
     * Declaration order sets the order of rows on the screen, since getSettings filters values()
     * without sorting.
     */
    enum class Setting {
        HEALTH_CONNECT,
        BIKE_LANES,
        TRANSIT_ON_MAP,
        DISTANCE_UNIT,
        BIKE_ANGELS,
        RIDE_INSIGHTS,
    }
}
