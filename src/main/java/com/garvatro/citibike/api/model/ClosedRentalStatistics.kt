/*
 * Gson model of aggregate rental totals: duration, count and two distance figures, both overall
 * and for a current season. currentSeason is private and this class offers no accessor for it, so
 * season totals cannot be read from outside.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class ClosedRentalStatistics(
        @field:SerializedName("dataWarehouseAvailable")
    val dataWarehouseAvailable: Boolean = false,
        @field:SerializedName("totalRentalDurationMs")
    val totalRentalDurationMs: Long = 0,
        @field:SerializedName("currentSeason")
    private val currentSeason: CurrentSeason? = null,
        @field:SerializedName("totalRentalDistanceInMetersBasedOnCyclistAverageSpeed")
    val totalRentalDistanceInMetersBasedOnCyclistAverageSpeed: Long = 0,
        @field:SerializedName("totalRentalDistanceInMeters")
    val totalRentalDistanceInMeters: Int = 0,
        @field:SerializedName("rentalCount")
    val rentalCount: Int = 0
) {

    /**
     * Season totals mirror the outer fields, but totalRentalDistanceInMeters is a Long here and an
     * Int outside; every field defaults to 0.
     */
    class CurrentSeason(
            @field:SerializedName("totalRentalDurationMs")
            var totalRentalDurationMs: Long = 0,
            @field:SerializedName("totalRentalDistanceInMetersBasedOnCyclistAverageSpeed")
            var totalRentalDistanceInMetersBasedOnCyclistAverageSpeed: Long = 0,
            @field:SerializedName("totalRentalDistanceInMeters")
            var totalRentalDistanceInMeters: Long = 0,
            @field:SerializedName("rentalCount")
            var rentalCount: Int = 0
    )
}
