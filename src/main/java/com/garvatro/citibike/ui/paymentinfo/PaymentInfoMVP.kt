package com.garvatro.citibike.ui.paymentinfo

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.country.Country

interface PaymentInfoMVP {

    interface View: MVP.View {
        fun setCreditCard(number: String, month: String, year: String, holder: String)
        fun setApplePay()
        fun setCardHolderName(name: String)
        fun updatePayment()
        fun showProgress(messageId: Int)
        fun hideProgress()
        fun enableButton(enable: Boolean)
        fun showError(messageId: Int)
        /**
         * The zip field shows when hasZip is set, taking letters when alphanumericPostalCode is set;
         * country is what the picker shows first.
         */
        fun showCountryFieldWithZip(hasZip: Boolean, alphanumericPostalCode: Boolean, country: Country)
    }

    interface Presenter: MVP.Presenter {
        val countries: List<Country>
        fun updatePayment()
        /**
         * Only the holder and zip arrive as text; the other fields arrive as flags for whether they
         * are valid.
         */
        fun checkInput(holder: String, isNumberValid: Boolean, isMonthValid: Boolean, isYearValid: Boolean, isSecurityCodeValid: Boolean, zipCode: String, isZipRequired: Boolean)
        fun selectCountry(country: Country)
        /**
         * A blank zip code keeps the stored postal code.
         */
        fun savePayment(zipCode: String?, securityCode: String, holderName: String, number: String, expirationMonth: String, expirationYear: String)
    }

}
