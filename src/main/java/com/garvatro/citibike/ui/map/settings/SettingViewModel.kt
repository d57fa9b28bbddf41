/*
 * Row data for the settings list: each variant holds its setting, the adapter view type that picks
 * its layout, a label and its current state.
 */
package com.garvatro.citibike.ui.map.settings

import com.garvatro.citibike.ui.map.settings.SettingsModel.Setting

sealed class SettingViewModel {

    data class DefaultSettingViewModel(
        val setting: Setting,
        val viewType: Int,
        val name: String,
        var isChecked: Boolean
    ) : SettingViewModel()

    data class DistanceUnitSettingModel(
        val setting: Setting,
        val viewType: Int,
        val name: String,
        val isMetric: Boolean
    ) : SettingViewModel()
}
