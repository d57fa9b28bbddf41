/*
 * Contract for the rental-code screen. The View asks the Presenter for codes by station id and
 * name. The Model fetches the tagged bundles for a station id and location as an RxJava
 * Observable. The Presenter sends the results back through the View's display, timer, close and
 * error callbacks.
 */
package com.garvatro.citibike.ui.rentalcode

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.mapbox.geojson.Point

import rx.Observable

interface RentalCodeMVP : MVP {
    interface Model : MVP.Model {
        /**
         * Each emission is a whole list, and every item is tagged as a group or account-holder
         * code.
         */
        fun getRentalCodes(stationId: Int, location: Point): Observable<List<RentalCodeBundle>>
    }

    interface Presenter : MVP.Presenter {
        fun getRentalCodes(stationId: Int, stationName: String)
    }

    interface View : MVP.View {

        fun showAccountHolderAndGroupRideCode(accountHolderRentalCode: String, groupRentalCode: String)
        fun showAccountHolderCode(rentalCode: String)
        fun showGroupRideCode(rentalCode: String)
        fun setStationName(stationName: String)
        fun updateTimer(time: String)
        fun dismiss()
        fun unlockSuccess()
        fun showError(error: PolarisException)
    }
}
