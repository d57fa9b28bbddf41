package com.garvatro.citibike.ui.paymentinfo

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.country.Country

interface PaymentInfoMVP {

    interface View: MVP.View {
        fun setCreditCard(number: String, month: String, year: String, cvv: String)
        fun setApplePay()
        fun setCardHolderName(name: String)
        fun updatePayment()
        fun showProgress(messageId: Int)
        fun hideProgress()
        fun enableButton(enable: Boolean)
        fun showError(messageId: Int)
        /**
         * Either field can be shown alone; default_country is what the picker shows first.
         */
        fun showCountryFieldWithZip(show_country: Boolean, show_zip: Boolean, default_country: Country)
    }

    interface Presenter: MVP.Presenter {
        val countries: List<Country>
        fun updatePayment()
        /**
         * Only the card number and zip arrive as text; the other fields arrive as flags for
         * whether they are filled or valid.
         */
        fun checkInput(number: String, month: Boolean, year: Boolean, cvv: Boolean, country: Boolean, zip: String, postal: Boolean)
        fun selectCountry(country: Country)
        /**
         * A blank zip code keeps the stored postal code.
         */
        fun savePayment(zipCode: String?, securityCode: String, holderName: String, number: String, expirationMonth: String, expirationYear: String)
    }

}
