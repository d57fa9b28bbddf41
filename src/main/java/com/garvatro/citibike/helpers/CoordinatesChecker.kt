package com.garvatro.citibike.helpers

import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds

/**
 * CoordinatesChecker - interface to check if [Point] is contained within certain [CoordinateBounds]
 */
fun interface CoordinatesChecker {
    /**
     * Function for verifying if a [Point] is contained within passed [CoordinateBounds]
     *
     * @param bounds
     * @param point
     * @return - *true* if [point] is contained within [bounds], else - *false*
     */
    fun contains(bounds: CoordinateBounds, point: Point): Boolean
}
