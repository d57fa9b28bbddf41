/*
 * Holds ride state for the main screen: group ride, member id, first-session flag, recent rentals,
 * open rentals and rental statistics.
 */
package com.garvatro.citibike.ui.main

import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.api.model.ClosedRentalStatistics
import com.garvatro.citibike.api.model.GroupRide
import com.garvatro.citibike.api.model.OpenRental

interface RideDataModel {
    var groupRide: GroupRide
    /**
     * The member id is nullable, so callers must handle a missing one.
     */
    val memberId: String?
    var isFirstEverAppSession: Boolean
    /**
     * An empty ClosedRental clears a stored rental.
     */
    var lastClosedRental: ClosedRental
    var lastEndedRental: ClosedRental
    var openRentals: List<OpenRental>
    fun setRentalStatistics(statistics: ClosedRentalStatistics)
}
