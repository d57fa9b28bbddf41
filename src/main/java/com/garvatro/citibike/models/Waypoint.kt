/*
 * Waypoint is a mutable route point, built by the companion's toWaypoint overloads from a place, a
 * station, the device location or a default map location. Each overload stamps it with the
 * matching WaypointType tag as its type. The START_ and END_ constants hold string keys for the
 * type, id, name, latitude and longitude of a start point and an end point; address and distance
 * have no keys.
 */
package com.garvatro.citibike.models

import com.garvatro.citibike.ui.map.ResProvider
import com.mapbox.geojson.Point

data class Waypoint(
    var type: String,
    var id: String?,
    var name: String?,
    var address: String?,
    var latitude: Double,
    var longitude: Double,
    var distanceInMeters: Double?
) {
    companion object {
        const val START_TYPE = "startType"
        const val START_ID = "startId"
        const val START_NAME = "startName"
        const val START_LAT = "startLat"
        const val START_LON = "startLon"

        const val END_TYPE = "endType"
        const val END_ID = "endId"
        const val END_NAME = "endName"
        const val END_LAT = "endLat"
        const val END_LON = "endLon"

        /**
         * A place keeps its description in the address slot and its stored distance from the
         * current location.
         */
        fun toWaypoint(place: Place): Waypoint = Waypoint(
            WaypointType.LOCATION.toString(),
            place.id,
            place.place_name,
            place.description,
            place.lat,
            place.lon,
            place.distanceFromCurrentLocationInMeters
        )

        fun toWaypoint(station: Station, resProvider: ResProvider): Waypoint {
            // For a station the address slot holds availability text: virtual stations report
            // bikes only, while other stations report both bikes and docks.
            val availability = if (station.isVirtualStation()) {
                resProvider.getVirtualStationAvailability(station.bikesAvailable)
            } else {
                resProvider.getStationAvailability(
                    station.bikesAvailable,
                    station.docksAvailable
                )
            }

            return Waypoint(
                WaypointType.STATION.toString(),
                station.stationId,
                station.name,
                availability,
                station.lat,
                station.lon,
                station.distanceFromCurrentLocationInMeters
            )
        }
        /**
         * The device location always gets the fixed id "-100", no name or address, and a distance
         * of 0.0.
         */
        fun toWaypoint(currentLocation: Point): Waypoint = Waypoint(
            WaypointType.CURRENT.toString(),
            "-100",
            null,
            null,
            currentLocation.latitude(),
            currentLocation.longitude(),
            0.0,
        )

        /**
         * A default map location is tagged LOCATION like a place, with its description as the
         * name, no address and distance 0.0.
         */
        fun toWaypoint(defaultMapLocation: MapLocation): Waypoint = Waypoint(
            WaypointType.LOCATION.toString(),
            defaultMapLocation.id,
            defaultMapLocation.description,
            null,
            defaultMapLocation.latitude,
            defaultMapLocation.longitude,
            0.0
        )
    }
}
