package com.garvatro.citibike.ui.registration.signup.userinformation

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.Birthday

interface UserInformationMVP {

    interface Model : MVP.Model {
        var userFirstName: String
        var userLastName: String
        /**
         * Birth date parts are 1-based, with the month from 1 to 12; the fragment treats -1 in any
         * part as unset.
         */
        var userDateOfBirthMonth: Int
        var userDateOfBirthDay: Int
        var userDateOfBirthYear: Int
        var userGender: Int
        var userBirthday: Birthday?
        var isFirstTime: Boolean
        val membershipName: String?
        val membershipId: String?
        var userLanguage: String
    }

    interface View: MVP.View {
        fun setFieldValues(it: Model)
        fun showBelowMinimumAge(minAge: Int)
        fun enableButton(enabled: Boolean)
    }

    interface Presenter : MVP.Presenter {
        fun submit(): Boolean
        val isGenderRequired: Boolean
        /**
         * Month, day and year are passed 1-based; a genderSelected of -1 means no gender is
         * chosen.
         */
        fun checkFields(firstName: String, lastName: String, month: Int?, day: Int?, year: Int?, genderSelected: Int)
    }
}
