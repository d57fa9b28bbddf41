/*
 * Closed set of location failures; the two distance cases carry the station name or bike id and
 * the measured distance.
 */
package com.garvatro.citibike.api.errors

sealed class LocationError {
    object NoLocationService : LocationError()
    object NoLocation : LocationError()
    class TooFarFromStation(val name: String, val distance: Float) : LocationError()
    class TooFarFromBike(val id: String, val distance: Float) : LocationError()
}
