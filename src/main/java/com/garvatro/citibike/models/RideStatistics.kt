/*
 * Holds totals for a user's closed rentals. The factory builds it from ClosedRentalStatistics,
 * deriving calorie text, CO2 and a time string from distance and duration.
 */
package com.garvatro.citibike.models

import com.garvatro.citibike.api.model.ClosedRentalStatistics
import com.garvatro.citibike.appendKiloPrefix
import com.garvatro.citibike.extensions.getTimeFromMillis
import com.garvatro.citibike.metersToCalories
import com.garvatro.citibike.utils.LocalizationUtils

class RideStatistics(
    val ridesCount: Int,
    val distance: Long,
    val calories: String,
    val co2: Double,
    val time: String,
    val allRidesTimeInMillis: Long,
    var isMetric: Boolean
) {
    companion object {
        /**
         * The same distance in meters feeds the distance field, the calorie conversion and the CO2
         * estimate. Duration is kept both as a formatted string and as raw milliseconds. isMetric
         * is only stored and is not used in any conversion here.
         */
        fun getRideStatisticsFromClosedRental(closedRentalStatistics: ClosedRentalStatistics, isMetric: Boolean): RideStatistics {
            return RideStatistics(
                closedRentalStatistics.rentalCount,
                closedRentalStatistics.totalRentalDistanceInMetersBasedOnCyclistAverageSpeed,
                appendKiloPrefix(metersToCalories(closedRentalStatistics.totalRentalDistanceInMetersBasedOnCyclistAverageSpeed.toDouble())),
                LocalizationUtils.co2FromDistance(closedRentalStatistics.totalRentalDistanceInMetersBasedOnCyclistAverageSpeed.toDouble()),
                getTimeFromMillis(closedRentalStatistics.totalRentalDurationMs),
                closedRentalStatistics.totalRentalDurationMs,
                isMetric
            )
        }
    }
}
