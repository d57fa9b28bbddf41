/*
 * Common shape for things shown on the map. point builds a Mapbox Point, passing longitude first
 * as fromLngLat expects.
 */
package com.garvatro.citibike.models

import com.mapbox.geojson.Point

interface MapLocation {
    val id: String
    val description: String?
    val latitude: Double
    val longitude: Double
    val point: Point
        get() = Point.fromLngLat(longitude, latitude)
    var distanceFromCurrentLocationInMeters: Double
}
