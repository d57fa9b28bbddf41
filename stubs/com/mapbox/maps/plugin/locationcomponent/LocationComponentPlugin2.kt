// Stand-in for Mapbox Maps SDK v10 (not served by any registry): the location component of
// com.mapbox.maps.plugin.locationcomponent. While enabled and its map view is attached, it follows
// the device location through the served mapbox-android-core location engine and reports each fix
// to the position listeners, and its course to the bearing listeners while the puck shows bearing.
// Nothing is drawn.
package com.mapbox.maps.plugin.locationcomponent

import android.content.Context
import android.os.Looper
import android.util.Log
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineProvider
import com.mapbox.android.core.location.LocationEngineRequest
import com.mapbox.android.core.location.LocationEngineResult
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.PuckBearingSource
import java.util.concurrent.CopyOnWriteArrayList

class LocationComponentPlugin2 internal constructor(private val context: Context) : LocationComponentPlugin {

    private var locationEnabled = false
    private var started = false
    private var updating = false
    private val settings = LocationComponentSettings2()
    private val positionListeners = CopyOnWriteArrayList<OnIndicatorPositionChangedListener>()
    private val bearingListeners = CopyOnWriteArrayList<OnIndicatorBearingChangedListener>()
    private val locationEngine by lazy { LocationEngineProvider.getBestLocationEngine(context) }

    private val locationCallback = object : LocationEngineCallback<LocationEngineResult> {
        override fun onSuccess(result: LocationEngineResult) {
            val location = result.lastLocation ?: return
            val point = Point.fromLngLat(location.longitude, location.latitude)
            positionListeners.forEach { it.onIndicatorPositionChanged(point) }
            // This stub ignores puckBearingSource and always reports the course of the location
            // fix. In Mapbox, the HEADING source takes the bearing from the device compass
            // instead.
            if (settings.puckBearingEnabled && location.hasBearing()) {
                bearingListeners.forEach { it.onIndicatorBearingChanged(location.bearing.toDouble()) }
            }
        }

        override fun onFailure(exception: Exception) {
            Log.w(TAG, "Location update failed", exception)
        }
    }

    override fun getEnabled() = locationEnabled

    override fun setEnabled(enabled: Boolean) {
        locationEnabled = enabled
        updateLocationRequests()
    }

    fun updateSettings2(block: LocationComponentSettings2.() -> Unit) {
        settings.block()
    }

    fun addOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        positionListeners.add(listener)
    }

    fun removeOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        positionListeners.remove(listener)
    }

    fun addOnIndicatorBearingChangedListener(listener: OnIndicatorBearingChangedListener) {
        bearingListeners.add(listener)
    }

    fun removeOnIndicatorBearingChangedListener(listener: OnIndicatorBearingChangedListener) {
        bearingListeners.remove(listener)
    }

    internal fun onStart() {
        started = true
        updateLocationRequests()
    }

    internal fun onStop() {
        started = false
        updateLocationRequests()
    }

    private fun updateLocationRequests() {
        val wanted = locationEnabled && started
        if (wanted == updating) return
        updating = wanted
        if (wanted) {
            try {
                val request = LocationEngineRequest.Builder(INTERVAL_MS)
                    .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                    .build()
                locationEngine.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
            } catch (e: SecurityException) {
                updating = false
                Log.w(TAG, "No location permission", e)
            }
        } else {
            locationEngine.removeLocationUpdates(locationCallback)
        }
    }

    companion object {
        private const val TAG = "LocationComponent"
        private const val INTERVAL_MS = 1000L
    }
}

class LocationComponentSettings2 internal constructor() {
    var puckBearingEnabled = false
    var puckBearingSource = PuckBearingSource.HEADING
    /**
     * The stub stores this setting but draws nothing, so it has no effect. In Mapbox, it shows the
     * accuracy circle around the puck.
     */
    var showAccuracyRing = false
}

fun interface OnIndicatorPositionChangedListener {
    fun onIndicatorPositionChanged(point: Point)
}

fun interface OnIndicatorBearingChangedListener {
    fun onIndicatorBearingChanged(bearing: Double)
}

val MapView.location2: LocationComponentPlugin2
    get() = plugin(LocationComponentPlugin2::class.java) { LocationComponentPlugin2(context) }

val MapView.location: LocationComponentPlugin
    get() = location2
