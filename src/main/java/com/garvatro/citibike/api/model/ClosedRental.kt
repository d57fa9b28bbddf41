/*
 * Holds one finished rental as parsed by Gson, mapping short JSON keys such as "ss" and "co" to
 * readable properties. Fields without a SerializedName are matched by their own names. Computed
 * properties read only the constructor fields on each access, so they reflect whatever the parser
 * filled in. isMetric and localizedAdditionalFees are mutable and can be set after parsing.
 */
package com.garvatro.citibike.api.model

import com.garvatro.citibike.utils.LocalizationUtils
import com.google.gson.annotations.SerializedName
import com.mapbox.geojson.Point

/**
 * This class represents the rental item as coming from the API.
 */
class ClosedRental(
        @field:SerializedName("rentalId")
    val rentalId: String? = null,
        @field:SerializedName("bikeAngel")
    val bikeAngelScore: BikeAngelScore? = null,
        @field:SerializedName("ss")
    val startStation: String? = null,
        @field:SerializedName("es")
    val endStation: String? = null,
        @field:SerializedName("bike")
    val bike: RentalBike? = null,
        @field:SerializedName("sd")
    val startDate: Long = 0,
        @field:SerializedName("ed")
    val endDate: Long = 0,
        @field:SerializedName("co")
    val cost: Int = 0,
        @field:SerializedName("ti")
    val isTaxesIncluded: Boolean = false,
        @field:SerializedName("distanceInMeters")
    val distanceInMeters: Int = 0,
    val electricBikeSurchargeFee: Int = 0,
    val electricBikeSurchargeWaivedReason: String? = null,
    val startLocation: List<Double> = emptyList(),
    val endLocation: List<Double> = emptyList(),
    var isMetric: Boolean = true,
    var localizedAdditionalFees: String? = null
) {

    /**
     * Helper method that determines whether this rental is empty.
     */
    fun isEmpty(): Boolean {
        // A rental counts as empty when its dates, cost and both stations are all still at their
        // defaults; rentalId, bike and distance are not checked.
        return (startDate == 0L && endDate == 0L && cost == 0 && startStation == null
                && endStation == null)
    }

    val isSmartBikeRental: Boolean get() {
        // True only when an id is present and neither station has a name; a null or empty id is
        // never a smart-bike rental.
        return !rentalId.isNullOrEmpty() && (startStation.isNullOrEmpty() && endStation.isNullOrEmpty())
    }

    /**
     * With both dates left at 0 this is 0; if only startDate is set the result is negative.
     */
    val rideTimeInMillis: Long
        get() = endDate - startDate

    val startPoint: Point?
        get() {
            // Only a two-element list builds a point, read as longitude then latitude by
            // Point.fromLngLat, e.g. [-73.98, 40.75]; the empty default or any other length gives
            // null.
            if (startLocation.size == 2) {
                return Point.fromLngLat(startLocation[0], startLocation[1])
            }
            return null
        }

    val endPoint: Point?
        get() {
            // Same rule as startPoint: exactly two values, longitude first, otherwise null.
            if (endLocation.size == 2) {
                return Point.fromLngLat(endLocation[0], endLocation[1])
            }
            return null
        }

    /**
     * Delegates to LocalizationUtils on each read, so a distance of 0 gives whatever that helper
     * returns for 0.
     */
    val co2: Double
        get() = LocalizationUtils.co2FromDistance(distanceInMeters.toDouble())

}
