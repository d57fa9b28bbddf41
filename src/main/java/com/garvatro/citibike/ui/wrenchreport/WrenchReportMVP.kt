/*
 * Defines the contract between the report screen and its presenter. The presenter drives the View
 * callbacks, the activity triggers reportBike, and reportBikeDetails returns whether a details
 * page opened. Model declares the member data and the id of the last reported rental.
 */
package com.garvatro.citibike.ui.wrenchreport

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.api.model.Member

interface WrenchReportMVP {
    interface View: MVP.View {
        fun showGenericError()
        fun showLastRide(closedRental: ClosedRental)
        fun showNoLastRide()
        /**
         * A null form url skips opening the details page.
         */
        fun showSuccess(url: String?)
        fun showReportBikeDetails(url: String)
        fun showMaxDelay(delayMillis: Long)
    }

    interface Presenter: MVP.Presenter {
        fun reportBike()
        /**
         * The activity stores this result in urlOpened. True keeps the spinner up until onResume,
         * and false shows success at once.
         */
        fun reportBikeDetails(url: String): Boolean
    }

    interface Model: MVP.Model {
        var lastWrenchReportRentalId: String?
        var member: Member?
        val memberId: String?
    }
}
