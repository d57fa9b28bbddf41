/*
 * Ride history contract. The model may expose all-time closed rental statistics. The view receives
 * the ride list, the statistics and a loaded signal. The presenter receives list scroll positions
 * and logs history events.
 */
package com.garvatro.citibike.ui.menu.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.api.model.ClosedRentalStatistics
import com.garvatro.citibike.models.RideStatistics

interface RideHistoryMVP : MVP {
    interface Model : MVP.Model {
        val rentalStatistics: ClosedRentalStatistics?
    }

    interface View : MVP.View {
        fun setRideHistory(rides: List<ClosedRental>)
        fun setAllTimeRideStatistics(rideStatistics: RideStatistics)
        fun isLoaded()
    }

    interface Presenter : MVP.Presenter {
        fun onScrolled(firstVisibleItem: Int, visibleItemcount: Int, total: Int)
        fun logRideHistoryEvent()
    }
}
