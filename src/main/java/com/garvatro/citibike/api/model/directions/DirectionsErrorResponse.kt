/*
 * Maps a directions error body to a user-facing string resource. getErrorMessage matches the error
 * text against the codes in the companion Error enum and returns an R.string id.
 */
package com.garvatro.citibike.api.model.directions

import com.garvatro.citibike.R

class DirectionsErrorResponse(
    var error: String?,
    var violations: Array<String>?,
    var message: String?
) {

    /**
     * Matching compares the raw error string, so a null or unknown code, or MISSING_QUERY_PARAMS,
     * which has no branch, falls through to the generic message.
     */
    fun getErrorMessage(): Int =
        when (error) {
            Error.START_EQUALS_END.error -> R.string.plan_a_ride_departure_is_the_same_as_destination
            // Two distinct codes share one resource, so both show the same no-stations text.
            Error.NO_STATIONS_AVAILABLE.error,
            Error.NO_SMART_BIKES_AVAILABLE.error -> R.string.plan_a_ride_no_stations_available
            Error.START_STATION_UNAVAILABLE.error -> R.string.plan_a_ride_no_start_station_available
            Error.END_STATION_UNAVAILABLE.error -> R.string.plan_a_ride_no_end_station_available
            Error.CLOSEST_STATIONS_ARE_EQUAL.error -> R.string.plan_a_ride_closest_station_to_locations_are_equal
            Error.END_STATION_NOT_VIRTUAL.error -> R.string.plan_a_ride_end_station_not_virtual_error
            Error.END_STATION_NOT_DOCKABLE.error -> R.string.plan_a_ride_end_station_not_dockable_error
            else -> R.string.plan_a_ride_generic_error
        }

    companion object {
        /**
         * Each entry's error string equals its name; the when branches compare against that
         * string, not the enum name.
         */
        enum class Error(val error: String) {
            MISSING_QUERY_PARAMS("MISSING_QUERY_PARAMS"),
            NO_STATIONS_AVAILABLE("NO_STATIONS_AVAILABLE"),
            NO_SMART_BIKES_AVAILABLE("NO_SMART_BIKES_AVAILABLE"),
            START_STATION_UNAVAILABLE("START_STATION_UNAVAILABLE"),
            END_STATION_UNAVAILABLE("END_STATION_UNAVAILABLE"),
            START_EQUALS_END("START_EQUALS_END"),
            CLOSEST_STATIONS_ARE_EQUAL("CLOSEST_STATIONS_ARE_EQUAL"),
            END_STATION_NOT_VIRTUAL("END_STATION_NOT_VIRTUAL"),
            END_STATION_NOT_DOCKABLE("END_STATION_NOT_DOCKABLE")

        }
    }
}
