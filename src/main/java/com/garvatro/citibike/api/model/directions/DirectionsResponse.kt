/*
 * Holds a parsed directions result and picks the waypoints where the cycling part of the trip
 * begins and ends. Both pickers scan the steps for bike pickup or return turns. When such a turn
 * exists, the trip includes a walking leg, so a station or smart-bike waypoint is chosen instead
 * of the plain first or last waypoint.
 */
package com.garvatro.citibike.api.model.directions

import com.garvatro.citibike.models.WaypointType

class DirectionsResponse(var waypoints: Array<ResponseWaypoint>,
                         var duration: Double,
                         var distance: Double,
                         var steps: Array<Step>,
                         var routes: Array<Route>,
                         var warnings: Array<String>?,
                         var isSmartBikeRide: Boolean) {

	companion object {

		const val LONG_TRIP_WARNING = "LONG_TRIP_WARNING"
		const val ENDING_OUT_OF_SERVICE_AREA = "ENDING_OUT_OF_SERVICE_AREA"
	}

	fun cyclingStartWaypoint(): ResponseWaypoint? {
		val hasWalkingSection = this.steps.any {
			it.type == Turn.GET_BIKE || it.type == Turn.GET_SMART_BIKE
		}
		if (hasWalkingSection) {
			return this.waypoints.firstOrNull { it.type == WaypointType.STATION.waypointType || it.type == WaypointType.SMARTBIKE.waypointType }
		} else {
			return this.waypoints.firstOrNull()
		}
	}

	fun cyclingEndWaypoint(): ResponseWaypoint? {
		val hasWalkingSection = this.steps.any {
			it.type == Turn.RETURN_BIKE
		}
		if (hasWalkingSection) {
			// Scanning from the end makes the last station-type waypoint win; if none matches, the
			// result is null.
			for (waypoint in this.waypoints.reversed()) {
				if (waypoint.type == WaypointType.STATION.waypointType || waypoint.type == WaypointType.SMARTBIKE.waypointType) {
					return waypoint
				}
			}
			return null
		} else {
			return this.waypoints.lastOrNull()
		}
	}

}
