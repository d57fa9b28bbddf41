package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName
import com.mapbox.geojson.Point

/**
 * One recorded position. The API gets it as a [longitude, latitude, altitude, timestamp] array
 * through LocationSerializer; stored preferences keep the object form below.
 */
data class Location(
        @SerializedName("longitude") val longitude: Double = 0.0,
        @SerializedName("latitude") val latitude: Double = 0.0,
        @SerializedName("altitude") val altitude: Double = 0.0,
        @SerializedName("timestamp") val timestamp: Long = 0
) {
    companion object {
        /**
         * A point without altitude gets 0; the timestamp is the time of the call.
         */
        fun fromPoint(point: Point): Location {
            val altitude = if (point.hasAltitude()) point.altitude() else 0.0
            // The timestamp is epoch milliseconds taken at the call, not from the point. Two calls
            // with the same point therefore give unequal Locations.
            return Location(point.longitude(), point.latitude(), altitude, System.currentTimeMillis())
        }
    }
}
