/*
 * One route leg; type is parsed from the raw direction string on every read, null if unrecognised.
 */
package com.garvatro.citibike.api.model.directions

data class Route(var duration: Double,
				 var distance: Double,
				 private val directionType: String,
				 var geometry: DirectionsGeometry) {

    val type: RouteType?
        get() = RouteType.createFromString(directionType)

}
