package com.garvatro.citibike.ui.main

import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.api.model.ClosedRentalStatistics
import com.garvatro.citibike.api.model.GroupRide
import com.garvatro.citibike.api.model.OpenRental

interface RideDataModel {
    var groupRide: GroupRide?
    val memberId: String?
    var isFirstEverAppSession: Boolean
    /**
     * Null is accepted, so a stored rental can be cleared.
     */
    fun setLastClosedRental(rental: ClosedRental?)
    fun setLastEndedRental(rental: ClosedRental?)
    /**
     * Replaces the open rentals with the given list; an empty list means no open rentals.
     */
    fun setOpenRentals(rentals: List<OpenRental>)
    fun setRentalStatistics(statistics: ClosedRentalStatistics?)
}
