/*
 * Holds the sign-up form's personal details and decides when the form may be submitted. The view
 * reports every field change through checkFields, which caches the values and turns the submit
 * button on or off from validate. submit validates again, writes the cached values into the model,
 * then reads them back to check the age against the configured minimum. onCreateView must attach
 * the view first, because checkFields does nothing without one; onDestroyView detaches it.
 */
package com.garvatro.citibike.ui.registration.signup.userinformation

import com.garvatro.citibike.MVP
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.ui.map.ResProvider

import org.joda.time.LocalDate
import org.joda.time.Period
import org.joda.time.PeriodType

class UserInformationPresenter(private val model: UserInformationMVP.Model,
                               private val mConfigDataProvider: ConfigDataProvider,
                               private val resProvider: ResProvider) : UserInformationMVP.Presenter {

    private var mView: UserInformationMVP.View? = null

    private var mFirstName: String? = null

    private var mLastName: String? = null

    private var mDateOfBirthMonth: Int? = null

    private var mDateOfBirthDay: Int? = null

    private var mDateOfBirthYear: Int? = null

    private var mGender: Int = -1

    override fun onCreateView(view: MVP.View) {
        // The cast throws ClassCastException if the view passed in is not a
        // UserInformationMVP.View.
        mView = view as UserInformationMVP.View

        // A returning user gets the fields filled from the model; a first-time user gets a
        // disabled button until checkFields finds valid input.
        if (!model.isFirstTime) {
            mView?.setFieldValues(model)
        } else {
            mView?.enableButton(false)
        }
    }

    override fun onDestroyView() {
        mView = null
    }

    override val isGenderRequired: Boolean get() {
        return resProvider.isGenderRequired
    }

    override fun checkFields(firstName: String?, lastName: String?,
                             dateOfBirthMonth: Int?, dateOfBirthDay: Int?, dateOfBirthYear: Int?,
                             gender: Int) {
        // With no view attached the call returns before caching anything, so a later submit
        // validates the values from the previous call.
        val view = mView ?: return

        mFirstName = firstName
        mLastName = lastName
        mDateOfBirthMonth = dateOfBirthMonth
        mDateOfBirthDay = dateOfBirthDay
        mDateOfBirthYear = dateOfBirthYear
        mGender = gender
        view.enableButton(validate())
    }

    override fun submit(): Boolean {
        val isSuccess = if (validate()) {
            // The values are written to the model before the age check, so the model keeps them
            // even when the user turns out to be too young.
            model.setUserFirstName(mFirstName!!)
            model.setUserLastName(mLastName!!)
            model.setUserDateOfBirthMonth(mDateOfBirthMonth!!)
            model.setUserDateOfBirthDay(mDateOfBirthDay!!)
            model.setUserDateOfBirthYear(mDateOfBirthYear!!)
            model.setUserGender(mGender)

            // Age verification
            val birthDate = LocalDate(model.getUserDateOfBirthYear(),
                    model.getUserDateOfBirthMonth(),
                    model.getUserDateOfBirthDay())
            val now = LocalDate()
            // With yearMonthDay the years field counts only whole years, so a birth date one day
            // short of its 18th anniversary gives 17.
            val age = Period(birthDate, now, PeriodType.yearMonthDay()).years
            val minimumAge = mConfigDataProvider.getMinimumAge()
            if (age < minimumAge) {
                mView?.showBelowMinimumAge(minimumAge)
            }
            age >= minimumAge
        } else {
            false
        }
        return isSuccess
    }

    private fun validate(): Boolean {
        // An empty string or -1 marks a field as not filled in.
        return mFirstName != "" && mLastName != ""
                && mDateOfBirthMonth != -1
                && mDateOfBirthDay != -1
                && mDateOfBirthYear != -1
                && validateGender()
    }

    private fun validateGender(): Boolean {
        return when (resProvider.isGenderRequired) {
            // The default gender of -1, and 0, fail when gender is required.
            true -> mGender > 0
            false -> true
        }
    }
}
