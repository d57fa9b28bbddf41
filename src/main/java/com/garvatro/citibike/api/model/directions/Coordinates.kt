/*
 * Longitude-first coordinate pair; asPoint passes long, then lat, to Point.fromLngLat.
 */
package com.garvatro.citibike.api.model.directions

import com.mapbox.geojson.Point

data class Coordinates(
    var long: Double,
    var lat: Double
) {
    fun asPoint(): Point = Point.fromLngLat(long, lat)
}
