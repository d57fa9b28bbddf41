/*
 * Contract between the reset-password screen and its presenter. The view shows progress, errors,
 * success and the save button state, while the presenter receives field changes and the final
 * submission.
 */
package com.garvatro.citibike.ui.resetpassword

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException

interface ResetPasswordMVP {

    interface View : MVP.View {
        fun enableSaveButton(isEnabled: Boolean)
        fun hideProgress()
        fun showError(error: PolarisException)
        fun showProgress()
        fun showSuccess()
    }

    interface Presenter : MVP.Presenter {
        fun onDataChange(newPassword: String, confNewPasswors: String)
        fun submitData(voucher: String, login: String, newPassword: String, confNewPasswors: String)
    }
}
