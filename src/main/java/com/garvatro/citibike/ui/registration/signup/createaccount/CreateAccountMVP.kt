/*
 * Groups the create-account step's contract. The View forwards email and phone input and clicks to
 * the Presenter, and the Presenter drives the View's button, availability message, errors,
 * progress and prefilled fields. The Model carries the entered email and phone, membership name
 * and id, and flags for opt-in, first-time and bikeshare-only sign-up.
 */
package com.garvatro.citibike.ui.registration.signup.createaccount

import com.garvatro.citibike.MVP

interface CreateAccountMVP {
    interface Presenter : MVP.Presenter {
        fun setWrapper(wrapper: CreateAccountFragmentWrapper)
        fun onContinueClick(email: String, phoneNumber: String)
        /**
         * Receives the current phone as well, so the presenter can reassess the form as a whole on
         * each email change.
         */
        fun onEmailChanged(email: String, phone: String)
        fun onPhoneNumberChanged(phoneNumber: String)
        fun createAccount()
        fun goToLogin(email: String)
        fun isValidEmailPattern(email: String): Boolean

    }

    interface View : MVP.View {
        fun enableButton(enabled: Boolean)
        fun isEmailAvailable(isAvailable: Boolean)
        fun setEmail(email: String)
        fun disableEmailEditing()
        fun setPhone(phone: String)
        fun validationError(isGenericError: Boolean)
        /**
         * The View reads this from its checkbox, which may be hidden.
         */
        fun isCorrespondenceOptInRequested(): Boolean
        fun showProgress(isShowing: Boolean)
    }

    interface Model : MVP.Model {
        fun getUserEmail(): String
        fun setUserEmail(userEmail: String)
        fun getUserPhone(): String
        fun setUserPhone(userPhone: String)
        fun getMembershipName(): String
        fun getMembershipId(): String
        val isBikeshareOnlySignup: Boolean
        var isCorrespondenceOptInRequested: Boolean
        var isFirstTime: Boolean
    }
}
