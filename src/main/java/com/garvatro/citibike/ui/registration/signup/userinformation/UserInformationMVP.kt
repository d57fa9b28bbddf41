/*
 * Sets the contract between the user-information fragment, its presenter and the stored sign-up
 * data. The model keeps names, the birth date as separate ints, gender as an int, and language and
 * membership details. The view shows the stored values, the minimum-age message and the button
 * state. The presenter decides whether the button is enabled and whether submitting may go on.
 */
package com.garvatro.citibike.ui.registration.signup.userinformation

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.Birthday

interface UserInformationMVP {

    interface Model : MVP.Model {
        fun getUserFirstName(): String
        fun setUserFirstName(firstName: String)
        fun getUserLastName(): String
        fun setUserLastName(lastName: String)
        /**
         * The fragment reads -1 as unset for each birth-date part and uses a 1-based month.
         */
        fun getUserDateOfBirthMonth(): Int
        fun setUserDateOfBirthMonth(dateOfBirthMonth: Int)
        fun getUserDateOfBirthDay(): Int
        fun setUserDateOfBirthDay(dateOfBirthDay: Int)
        fun getUserDateOfBirthYear(): Int
        fun setUserDateOfBirthYear(dateOfBirthYear: Int)
        fun getUserGender(): Int
        fun setUserGender(gender: Int)
        fun getUserBirthday(): Birthday?
        fun setUserBirthday(birthday: Birthday)
        var isFirstTime: Boolean
        fun getMembershipName(): String
        fun getMembershipId(): String
        fun getUserLanguage(): String
        fun setUserLanguage(language: String)
    }

    interface View: MVP.View {
        fun setFieldValues(it: Model)
        fun showBelowMinimumAge(minAge: Int)
        fun enableButton(enabled: Boolean)
    }

    interface Presenter : MVP.Presenter {
        /**
         * Returns true when the step may finish; the fragment then closes the keyboard and tells
         * its wrapper.
         */
        fun submit(): Boolean
        val isGenderRequired: Boolean
        /**
         * The fragment passes a 1-based month and -1 for genderSelected when no gender has been
         * picked.
         */
        fun checkFields(firstName: String?, lastName: String?, month: Int?, day: Int?, year: Int?, genderSelected: Int)
    }
}
