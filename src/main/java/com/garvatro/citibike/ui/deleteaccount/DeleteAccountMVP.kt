/*
 * Declares the contract between the account-deletion presenter and its screen: the presenter
 * receives input events, and the view exposes progress, success, reset and error displays.
 */
package com.garvatro.citibike.ui.deleteaccount

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException

interface DeleteAccountMVP {

    interface Model : MVP.Model {
        val hasPassword: Boolean
    }

    interface View : MVP.View {
        fun showForgotPasswordProgress(show: Boolean)

        fun showForgotPasswordSuccess()

        fun showProgress()

        fun hideProgress()

        fun showSuccess()

        fun enableSaveButton(enable: Boolean)

        /**
         * field defaults to null, which the activity treats as a general error shown in a dialog.
         */
        fun showError(field: DeleteAccountActivity.Field? = null, message: Int)

        fun showResetPassword()

        fun showError(polarisException: PolarisException)
    }

    interface Presenter:MVP.Presenter {
        fun onForgotPasswordClick()
        fun onDataChange(password: String)
        fun submitData(password: String)
        fun logOut()
    }
}
