package com.garvatro.citibike.ui.registration.signup.createaddress

import androidx.annotation.StringRes

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.country.Country

/*1. Basic class contract.(1. View Interface for CreateAddress, 2. Presenter Interface
for CreateAddress, 3. Model Interface for CreateAddress.*/

interface CreateAddressMVP {
    interface View : MVP.View {
        fun enableButton(enabled: Boolean)
        fun showProgress()
        fun hideProgress()

        /**Method to be implemented for showing error-messages*/
        fun showError(@StringRes messageId: Int)

        /**Method to be implemented for setting Address-Fields.*/
        fun setFields(line1: String, line2: String, city: String, country: Country, state: String, zipcode: String)

        /**Method to be implemented for finishing the address step.*/
        fun finish()
    }

    interface Presenter : MVP.Presenter {
        /**
         * May be null; the list goes straight to the country picker.
         */
        fun getCountries(): List<Country>
        fun shouldShowCityField(): Boolean
        /**
         * The country may be null and the state is either a region code or free text; the view is
         * expected to react through enableButton.
         */
        fun checkFields(line1: String, line2: String, city: String, country: Country, state: String, zipcode: String)
        fun submit()
    }

    /**
     * Stored address fields, with street, house number and apartment kept apart even though the
     * view edits only two lines.
     */
    interface Model : MVP.Model {
        /**
         * Read-only flags and values; each field has its own setter below.
         */
        val isFirstTime: Boolean
        fun getUserStreet(): String
        fun getUserApartment(): String
        fun getUserHouseNumber(): String
        fun getUserCity(): String
        fun getUserZipcode(): String
        fun getUserCountry(): String
        fun getUserState(): String
        fun getAddressFormat(): String
        fun setUserStreet(address: String)
        fun setUserApartment(apartment: String)
        fun setUserHouseNumber(houseNumber: String)
        fun setUserCity(city: String)
        fun setUserCountry(userCountry: String)
        fun setUserZipcode(zipcode: String)
        fun setUserState(state: String)
    }

}
