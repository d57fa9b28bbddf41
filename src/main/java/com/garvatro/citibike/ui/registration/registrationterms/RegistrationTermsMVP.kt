/*
 * Contracts for the terms screen. The presenter takes the terms list and navigation events, and
 * the view shows one page and reports the final result. The models describe a terms page and a
 * membership.
 */
package com.garvatro.citibike.ui.registration.registrationterms

import com.garvatro.citibike.MVP

interface RegistrationTermsMVP {

    interface Presenter : MVP.Presenter {
        fun setUpdateAcceptanceTime(updateAcceptanceTime: Boolean)
        fun setTerms(terms: List<TermsModel>)
        fun next()
        fun previous()
        fun networkError()
    }

    interface View : MVP.View {
        fun showTerms(terms: TermsModel)
        fun showProgress()
        fun hideProgress()
        fun showNetworkErrorMessage()
        fun termsAccepted()
        fun termsDeclined()
    }

    interface TermsModel : MVP.Model {
        val title: String?
        val url: String
        val disagreeMessage: String?
        val index: Int
    }

    interface SignupModel : MVP.Model {
        fun getMembershipId(): String
        fun getMembershipName(): String
    }
}
