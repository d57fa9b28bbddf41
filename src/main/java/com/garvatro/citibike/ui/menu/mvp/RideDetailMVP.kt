/*
 * Ride detail contract that reuses the last-ride detail contract and only adds a way to pass in a
 * chosen closed rental.
 */
package com.garvatro.citibike.ui.menu.mvp

import com.garvatro.citibike.api.model.ClosedRental

interface RideDetailMVP : LastRideDetailMVP {
    interface Model : LastRideDetailMVP.Model {
    }

    interface View : LastRideDetailMVP.View

    interface Presenter : LastRideDetailMVP.Presenter {
        fun setSelectedRental(rental: ClosedRental)
    }
}
