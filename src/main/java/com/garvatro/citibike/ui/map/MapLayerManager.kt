/*
 * Declares the kinds of map layer and the operations for showing them, for checking and storing
 * whether the user wants each one, and for switching between the bike and dock data layers. The
 * companion translates settings entries into layers.
 */
package com.garvatro.citibike.ui.map

import com.garvatro.citibike.ui.map.settings.SettingsModel

interface MapLayerManager {

    enum class MapLayer {
        BIKE, DOCK, BIKE_LANES, BIKE_ANGELS, SMARTBIKE, LYFT_BIKE, VIRTUAL_STATION, PLACE, SERVICE_AREA_FILL, SERVICE_AREA_BORDER, TRANSIT, EBIKE
    }

    fun renderMapLayers()

    fun getLayerToToggleOn(): MapLayer

    fun setLayerEnabled(mapLayer: MapLayer?, isChecked: Boolean)

    fun isLayerEnabled(mapLayer: MapLayer?): Boolean

    fun toggleLayerOn(mapLayer: MapLayer)

    companion object {
        // Only the bike lanes, bike angels and transit settings have a layer. Every other setting
        // gives null, which is why the enable methods accept a nullable layer.
        fun getMapLayerFromMapSetting(setting: SettingsModel.Setting): MapLayer? {
            return when (setting) {
                SettingsModel.Setting.BIKE_LANES -> MapLayer.BIKE_LANES
                SettingsModel.Setting.BIKE_ANGELS -> MapLayer.BIKE_ANGELS
                SettingsModel.Setting.TRANSIT_ON_MAP -> MapLayer.TRANSIT
                else -> null
            }
        }
    }
}
