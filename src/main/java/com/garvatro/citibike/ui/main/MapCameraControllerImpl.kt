/*
 * Implements the camera controller by building options with only center and zoom set, leaving the
 * other camera fields unset.
 */
package com.garvatro.citibike.ui.main

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions

class MapCameraControllerImpl : MapCameraController {
    override fun buildCameraOptions(
        point: Point,
        zoom: Double
    ): CameraOptions {
        return CameraOptions.Builder().center(point).zoom(zoom).build()
    }
}
