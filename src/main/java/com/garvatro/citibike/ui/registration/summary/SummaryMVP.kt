/*
 * Defines the contract between the summary fragment and its presenter: the view receives quotation
 * data, error messages and navigation commands, while the presenter receives the continue tap and
 * terms acceptance on top of the base lifecycle calls.
 */
package com.garvatro.citibike.ui.registration.summary

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.QuotationResponse
import com.garvatro.citibike.ui.registration.ViewRegistrationListener

interface SummaryMVP {

    interface View : ViewRegistrationListener {
        fun showPurchaseSummary(quotation: QuotationResponse, currency: String, membershipName: String, addBINDiscount: Boolean)
        /**
         * updateAcceptanceTime tells the terms screen whether member info already exists.
         */
        fun showLiabilityWaiverAgreement(updateAcceptanceTime: Boolean)
        fun showPayment()
        override fun showError(messageId: Int)
    }

    interface Presenter : MVP.Presenter {
        fun onContinueClick()
        fun liabilityWaiverAgreementAccepted()
    }

    interface Model : MVP.Model
}
