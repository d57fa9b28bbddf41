package com.garvatro.citibike.helpers

import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds

/**
 * DefaultCoordinatesCheckerImpl is the default implementation of the [CoordinatesChecker].
 */
class DefaultCoordinatesCheckerImpl : CoordinatesChecker {
    override fun contains(bound: CoordinateBounds, point: Point): Boolean {
        // The false argument is passed straight to the Mapbox bounds check for this point.
        return bound.contains(point, false)
    }
}
