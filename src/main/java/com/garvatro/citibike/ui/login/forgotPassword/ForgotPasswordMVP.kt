/*
 * Contract for the forgot-password screen: the presenter takes typed text and send requests, and
 * answers the view with pending, text-change, success or failure calls.
 */
package com.garvatro.citibike.ui.login.forgotPassword

import com.garvatro.citibike.MVP

interface ForgotPasswordMVP {
    interface View : MVP.View {

        fun requestPending()

        fun onTextChanged(email: CharSequence)

        fun onResetSuccess()

        fun onResetFailure(isNetworkingError: Boolean)
    }

    interface Presenter : MVP.Presenter {
        fun onSend(email: String?)

        fun onTextChanged(email: CharSequence)
    }
}
