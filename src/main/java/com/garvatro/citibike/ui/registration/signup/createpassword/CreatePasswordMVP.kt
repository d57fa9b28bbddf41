/*
 * Defines the contract for the password step: the presenter receives text and length limits,
 * judges each rule, and reports through the view's per-rule callbacks, while the model stores the
 * chosen password alongside membership data.
 */
package com.garvatro.citibike.ui.registration.signup.createpassword

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.Strength

interface CreatePasswordMVP {
    interface Model : MVP.Model {
        val isFirstTime: Boolean
        fun getMembershipId(): String
        fun getMembershipName(): String
        fun getUserPassword(): String?
        fun setUserPassword(password: String)
    }

    interface View : MVP.View {
        fun validMinLength(valid: Boolean)

        fun validMaxLength(valid: Boolean)

        fun hasUpperCase(valid: Boolean)

        fun hasLowerCase(valid: Boolean)

        fun hasNumber(valid: Boolean)

        fun hasSpace(valid: Boolean)

        fun enableButton(enabled: Boolean)

        fun setPasswordEditText(password: String)

        fun showPasswordStrength(strength: Strength?, error: String?)

        fun showFieldProgress(showProgress: Boolean)

        fun showError(error: PolarisException)
    }

    interface Presenter : MVP.Presenter {
        fun checkPassword(password: String)

        fun setPasswordLength(minLength: Int, maxLength: Int)

        /**
         * Returns whether the current password is accepted; the fragment navigates only on true.
         */
        fun passwordChoose(): Boolean

        /**
         * Read by the fragment in milliseconds as its text throttle window.
         */
        fun getPasswordThrottleTime(): Long
    }
}
