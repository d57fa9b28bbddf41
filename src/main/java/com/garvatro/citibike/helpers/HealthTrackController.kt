package com.garvatro.citibike.helpers

import com.garvatro.citibike.api.model.ClosedRental

/**
 * Receives finished rentals only; open rides are not logged here.
 */
interface HealthTrackController {
    /**
     * Log a completed Ride track to HealthTrack
     * @param closedRental The completed rental information
     */
    fun logRide(closedRental: ClosedRental)
}
