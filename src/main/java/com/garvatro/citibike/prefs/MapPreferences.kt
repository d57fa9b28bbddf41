/*
 * Persists map display choices in the "map_preferences" file: the selected data layer and on/off
 * flags for the bike lane, Bike Angel and transit layers. The init block turns the bike lane layer
 * on one time. A private flag records that step so it does not repeat once the flag is stored.
 */
package com.garvatro.citibike.prefs

import android.content.Context
import android.content.SharedPreferences
import com.garvatro.citibike.dagger.ForApplication
import com.garvatro.citibike.extensions.applyBoolean
import com.garvatro.citibike.extensions.applyString
import com.garvatro.citibike.extensions.orElse
import com.garvatro.citibike.ui.map.MapLayerManager

class MapPreferences(@ForApplication private var context: Context) {
	private val mPreferences: SharedPreferences

	/**
	 * valueOf throws for a stored name that is not an enum constant, and the catch turns that into
	 * BIKE. BIKE is also the default when nothing is stored.
	 */
	fun getDataLayer(): MapLayerManager.MapLayer = try {
			MapLayerManager.MapLayer.valueOf(mPreferences.getString(DATA_LAYER, MapLayerManager.MapLayer.BIKE.name).orElse(MapLayerManager.MapLayer.BIKE.name))
		} catch (t: Exception) {
			MapLayerManager.MapLayer.BIKE
		}
	fun setDataLayer(dataLayer: MapLayerManager.MapLayer) = mPreferences.applyString(DATA_LAYER, dataLayer.name)

	var bikeLaneLayerEnabled: Boolean
		get() = mPreferences.getBoolean(BIKE_LANE_LAYER_ENABLED, true)
		set(enable) = mPreferences.applyBoolean(BIKE_LANE_LAYER_ENABLED, enable)

	var bikeAngelLayerEnabled: Boolean
		get() = mPreferences.getBoolean(BIKE_ANGEL_LAYER_ENABLED, false)
		set(enable) = mPreferences.applyBoolean(BIKE_ANGEL_LAYER_ENABLED, enable)

	var transitLayerEnabled: Boolean
		get() = mPreferences.getBoolean(TRANSIT_LAYER_ENABLED, true)
		set(enable) = mPreferences.applyBoolean(TRANSIT_LAYER_ENABLED, enable)

	private var forceBikeLaneLayer: Boolean
		get() = mPreferences.getBoolean(FORCE_BIKE_LANE_LAYER, false)
		set(enable) = mPreferences.applyBoolean(FORCE_BIKE_LANE_LAYER, enable)

	init {
		// Must be assigned before the check below, since every property getter reads mPreferences.
		mPreferences = context.getSharedPreferences("map_preferences", Context.MODE_PRIVATE)

		// Turn the bike lane layer on once if it was disabled and not yet forced
		if ((!bikeLaneLayerEnabled) && (!forceBikeLaneLayer)) {
			bikeLaneLayerEnabled = true
			forceBikeLaneLayer = true
		}
	}

	companion object {
		private const val BIKE_LANE_LAYER_ENABLED = "bike_lane_layer_enabled"
		private const val TRANSIT_LAYER_ENABLED = "transit_layer_enabled"
		private const val DATA_LAYER = "dataLayer"
		private const val FORCE_BIKE_LANE_LAYER = "force_bike_lane_layer"
		private const val BIKE_ANGEL_LAYER_ENABLED = "bike_angel_layer_enabled"
	}
}
