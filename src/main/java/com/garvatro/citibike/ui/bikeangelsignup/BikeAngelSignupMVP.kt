/*
 * Contracts for the signup screen: the view shows outcomes, the presenter handles action names,
 * and the model holds the member id and signup flag.
 */
package com.garvatro.citibike.ui.bikeangelsignup

import com.garvatro.citibike.MVP

interface BikeAngelSignupMVP {

    interface View : MVP.View {
        fun showSuccess()
        fun showError(msgId: Int)
        fun dismiss()
    }

    interface Presenter : MVP.Presenter {
        fun onAction(action: String)
        fun dismiss()
    }

    interface Model : MVP.Model {
        val memberId: String
        var bikeAngelSignupFlag: Boolean
    }
}
