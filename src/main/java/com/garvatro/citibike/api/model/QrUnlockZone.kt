/*
 * Describes a rectangle by its four edge coordinates, with localized introduction text, and turns
 * those edges into Mapbox bounds.
 */
package com.garvatro.citibike.api.model

import com.garvatro.citibike.extensions.emptyString
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds

data class QrUnlockZone(
    val id: String = emptyString(),
    val north: Double = 0.0,
    val west: Double = 0.0,
    val south: Double = 0.0,
    val east: Double = 0.0,
    val introductionTitle: LocalizedString = LocalizedString(),
    val introductionBody: LocalizedString = LocalizedString(),
) {
    fun coordinateBounds(): CoordinateBounds {
        // Point.fromLngLat takes longitude first, so west -74.0 and south 40.7 give the southwest
        // corner (-74.0, 40.7), and east and north give the northeast corner.
        return CoordinateBounds(
            Point.fromLngLat(west, south),
            Point.fromLngLat(east, north)
        )
    }
}
