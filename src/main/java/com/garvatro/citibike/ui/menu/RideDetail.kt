/*
 * Carries the data shown for one finished ride: start and end times and places, duration, distance
 * with a unit flag, optional statistics, score and fees, a CO2 figure, the bike id and both map
 * points.
 */
package com.garvatro.citibike.ui.menu

import com.garvatro.citibike.api.model.BikeAngelScore
import com.garvatro.citibike.models.RideStatistics
import com.mapbox.geojson.Point

data class RideDetail(val startDate: Long = 0
                      , val startLocation: String?
                      , val endDate: Long = 0
                      , val endLocation: String?
                      , val time: Long
                      , val distance: Int
                      , val isMetric: Boolean
                      , val statistics: RideStatistics?
                      , val bikeAngelScore: BikeAngelScore?
                      , val additionalFees : AdditionalFees?
                      , val co2: Double
                      , val bikeId: String?
                      , val startLocationPoint: Point?
                      , val endLocationPoint: Point?
) {
    /**
     * Empty only when both dates are still the default 0 and both location names are null or
     * empty; duration, distance and the other fields are not checked.
     */
    fun isEmpty() = startDate == 0L
            && endDate == 0L
            && startLocation.isNullOrEmpty()
            && endLocation.isNullOrEmpty()
}
