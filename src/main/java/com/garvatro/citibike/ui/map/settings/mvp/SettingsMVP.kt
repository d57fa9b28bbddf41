/*
 * Declares the contract between the settings screen's view, presenter and model. The presenter
 * takes user actions (toggle, logout, health sync) and reads or writes settings through the model,
 * which exposes the rows as an Observable list. It then calls back into the view to redraw rows,
 * show the empty state, report logout, show or hide ride-insights instructions, stop tracking, or
 * ask for location services.
 */
package com.garvatro.citibike.ui.map.settings.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.ui.map.settings.SettingViewModel
import com.garvatro.citibike.ui.map.settings.SettingsModel
import rx.Observable

interface SettingsMVP : MVP {
    interface View : MVP.View {
        fun updateSettings(settings: List<SettingViewModel>)
        fun noSettings()
        fun onLogoutComplete()
        fun setRideInsightsInstructionsVisibility(visible: Boolean)
        fun cancelRideTracking()
        fun cancelHealthConnectTracking()
        fun requestToEnableLocationServices()
    }

    interface Presenter : MVP.Presenter {
        fun logout()
        fun toggleSetting(settingViewModel: SettingViewModel)
        fun updateHealthConnectSetting(enabled: Boolean)
    }

    interface Model : MVP.Model {
        fun getUserUpdatedSetting(): Boolean
        fun setUserUpdatedSetting(userUpdatedSetting: Boolean)
        fun getSettings(): Observable<List<SettingViewModel>>
        fun updateBikeLanesSetting(enabled: Boolean)
        fun updateTransitOnMapSettings(transitOnMapEnabled: Boolean)
        fun updateBikeAngelsSetting(bikeAngelsEnabled: Boolean)
        fun isSettingEnabled(setting: SettingsModel.Setting): Boolean
        fun updateRideInsightSetting(enabled: Boolean)
        fun updateDistanceUnitsSetting(metric : Boolean)
        fun updateHealthConnectSetting(enabled: Boolean)
    }
}
