/*
 * Builds Mapbox camera options centred on a point, with shared zoom and animation defaults.
 */
package com.garvatro.citibike.ui.main

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions

interface MapCameraController {
    fun buildCameraOptions(
        point: Point,
        zoom: Double = DEFAULT_CURRENT_ZOOM
    ): CameraOptions

    companion object {
        const val DEFAULT_CURRENT_ZOOM = 15.5
        /**
         * Zooms further in than DEFAULT_CURRENT_ZOOM.
         */
        const val DEFAULT_DEEP_LINK_ZOOM = 20.0
        const val DEFAULT_MAP_ANIMATION_DURATION = 600L
    }
}
