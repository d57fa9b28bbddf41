/*
 * Defines the view, model and presenter roles for the menu's last-ride detail. The model exposes
 * the last closed rental and its optional statistics, the view shows a RideDetail and toggles a
 * report-bike layout, and the presenter drives display and stats logging.
 */
package com.garvatro.citibike.ui.menu.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.api.model.ClosedRentalStatistics
import com.garvatro.citibike.ui.menu.RideDetail

/**
 * MVP of last ride detail, which is a part of Menu screen
 */
interface LastRideDetailMVP : MVP {

    interface View : MVP.View {

        fun init()
        fun setRideDetail(rideDetail: RideDetail)
        fun showReportBikeLayout(visible: Boolean, bikeId : String)
    }

    interface Model : MVP.Model {

        fun hasLastRental(): Boolean
        val lastEndedRental: ClosedRental
        /**
         * Nullable, so any code reading it must handle a rental that has no statistics.
         */
        val rentalStatistics: ClosedRentalStatistics?
    }

    interface Presenter : MVP.Presenter {

        fun showRideDetail(forceUpdate: Boolean)
        fun logStatsEvent(event: String)
    }
}
