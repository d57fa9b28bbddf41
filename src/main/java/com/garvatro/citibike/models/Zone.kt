/*
 * Holds a latitude/longitude box as four mutable edges, each 0.0 until set.
 */
package com.garvatro.citibike.models

import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds

class Zone {
    var north: Double = 0.0
    var south: Double = 0.0
    var east: Double = 0.0
    var west: Double = 0.0

    /**
     * The southwest corner comes first, then the northeast; Point takes longitude before latitude.
     */
    fun toCoordinateBounds(): CoordinateBounds {
        return CoordinateBounds(
            Point.fromLngLat(west, south),
            Point.fromLngLat(east, north)
        )
    }
}
