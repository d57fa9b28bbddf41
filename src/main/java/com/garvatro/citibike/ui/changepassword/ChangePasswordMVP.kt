/*
 * Declares the contract for the change-password screen. The View exposes display actions, the
 * Presenter receives field edits, forgot-password taps and submits, and the Model holds account
 * state.
 */
package com.garvatro.citibike.ui.changepassword

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.Member

interface ChangePasswordMVP {
    interface Model : MVP.Model {
        val hasPassword: Boolean

        val username: String?

        val member: Member?

        fun setAccessToken(accessToken: String?)
    }

    interface View : MVP.View {
        /**
         * field defaults to null, so callers can pass only errorMessageId; a null field means the
         * error belongs to no particular input.
         */
        fun showError(
            field: ChangePasswordActivity.Field? = null,
            errorMessageId: Int
        )

        fun showForgotPasswordProgress(show: Boolean)

        fun hideProgress()

        fun showProgress()

        fun showForgotPasswordSuccess()

        fun showSuccess()

        fun enableSaveButton(enabled: Boolean)

        fun showError(exception: PolarisException)

        fun showResetPassword()
    }

    interface Presenter : MVP.Presenter {
        fun onDataChange(currentPassword: String, newPassword: String, newConfPassword: String)

        fun onForgotPasswordClick()

        /**
         * Takes no confirmation password; that value arrives only through onDataChange.
         */
        fun submitData(
            currentPassword: String,
            newPassword: String
        )
    }
}
