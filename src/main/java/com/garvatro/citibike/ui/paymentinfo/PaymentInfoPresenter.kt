/*
 * Drives a payment-info screen by reading the stored billing info from user preferences and
 * showing a saved card, a stored wallet, or an entry form. While the form is open it loads billing
 * countries, picks which postal-code fields to show, and enables the save button from the view's
 * validation flags. On save it fetches the config for a public key, optionally encrypts the card
 * number and security code with it, submits the billing update, then refetches member data and
 * redraws. The view is attached in onCreateView and cleared in onDestroyView, and every later view
 * call goes through a safe call. The updatePayment flag links entering edit mode, a successful
 * save and the abandon analytics event.
 */
package com.garvatro.citibike.ui.paymentinfo

import android.text.TextUtils
import android.util.Log
import com.garvatro.citibike.MVP
import com.garvatro.citibike.R
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.ShippingAddress
import com.garvatro.citibike.api.model.UpdateAccountBillingRequest
import com.garvatro.citibike.api.model.country.Country
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.data.providers.CountryDataProvider
import com.garvatro.citibike.data.providers.member.MemberData
import com.garvatro.citibike.helpers.CryptoHelper
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.map.ResProvider
import java.net.URI
import java.util.Locale
import rx.Observable

class PaymentInfoPresenter(var apiInteractor: ApiInteractor,
                           var memberData: MemberData,
                           var userPreferences: UserPreferences,
                           private var billingCountryDataProvider: CountryDataProvider,
                           var configDataProvider: ConfigDataProvider,
                           private var cryptoHelper: CryptoHelper,
                           private val generalAnalyticsController: GeneralAnalyticsController,
                           private val resProvider: ResProvider) : PaymentInfoMVP.Presenter {
    /**
     * Set when the edit form opens and cleared only after a successful save, so onDestroyView can
     * tell an abandoned edit from a finished one.
     */
    private var updatePayment = false
    var view: PaymentInfoMVP.View? = null

    /**
     * Loaded from preferences in showPaymentInfo; savePayment creates an empty one if none was
     * stored and writes the entered postal code into it.
     */
    private var billingAddress: ShippingAddress? = null

    override fun onCreateView(view: MVP.View) {
        // The cast throws if the attached view does not implement PaymentInfoMVP.View.
        this.view = view as PaymentInfoMVP.View
        showPaymentInfo()
    }

    override fun onDestroyView() {
        if (updatePayment) {
            generalAnalyticsController.logMenuEventAbandonPaymentInfo()
        }
        view = null
    }

    fun showPaymentInfo() {
        view?.hideProgress()
        val creditCard = userPreferences.userBillingInfo?.creditCard
        val storedWallet = userPreferences.userBillingInfo?.applePay
        billingAddress = userPreferences.userBillingInfo?.address
        // A card whose number is marked deleted is skipped, so the wallet check or the empty form
        // applies instead.
        if (creditCard != null && !creditCard.numberDeleted) {
            var cardNumber: String? = null
            var expirationMonth: String? = null
            var expirationYear: String? = null
            var cardHolderName: String? = null
            if (creditCard.number != null)
                // Appends a space after each group of four characters, e.g. "4111111111111111"
                // becomes "4111 1111 1111 1111 ".
                cardNumber = creditCard.number!!.replace("....".toRegex(), "$0 ")
            expirationMonth = setTwoDigits(creditCard.expirationMonth)
            // Expects a year of at least two characters, e.g. "2027" becomes "27".
            expirationYear = creditCard.expirationYear!!.substring(2)
            cardHolderName = creditCard.holderName
            // If any displayed part is empty, for example a month that setTwoDigits could not
            // parse, only the member's name is shown and edit mode is not entered.
            if (!TextUtils.isEmpty(cardNumber) && !TextUtils.isEmpty(expirationMonth) && !TextUtils.isEmpty(expirationYear) && !TextUtils.isEmpty(cardHolderName))
                view?.setCreditCard(cardNumber!!, expirationMonth, expirationYear, cardHolderName!!)
            else {
                view?.setCardHolderName(userPreferences.member?.firstName.toString() + " " + userPreferences.member?.lastName)
            }
        } else if (storedWallet != null) {
            view?.setApplePay()
        } else {
            view?.setCardHolderName(userPreferences.member?.firstName.toString() + " " + userPreferences.member?.lastName)
            // With no card or wallet on file, the screen goes straight into edit mode.
            updatePayment()
        }
    }


    override fun updatePayment() {
        view?.updatePayment()
        updatePayment = true
        // A device locale country of "CA" selects Canada when the list contains "CA"; otherwise
        // the first country is used.
        billingCountryDataProvider.fetchCountries().subscribe({ countries ->
            if (countries.isNotEmpty()) {
                //selecting the country that matches user locale or just the first country if there is no match
                selectCountry(countries.firstOrNull { it.code == Locale.getDefault().country } ?: countries[0])
            } else {
                view?.showError(R.string.alert_message_generic_error)
            }
        }, {
            Log.e(TAG, "Error loading countries.")
            view?.showError(R.string.alert_message_generic_error)

        })
    }


    override fun checkInput(holder: String, isNumberValid: Boolean, isMonthValid: Boolean, isYearValid: Boolean,
                            isSecurityCodeValid: Boolean, zipCode: String, isZipRequired: Boolean) {
        // The holder name needs at least two characters, and the zip code must be non-empty only
        // when isZipRequired is true.
        if (!TextUtils.isEmpty(holder) && holder.length > 1 && isNumberValid && isMonthValid
                && isYearValid && isSecurityCodeValid && ((isZipRequired && !TextUtils.isEmpty(zipCode))
                        || !isZipRequired)) {
            view?.enableButton(true)
        } else {
            view?.enableButton(false)
        }
    }

    override fun selectCountry(country: Country) {
        // Canada passes true for both flags, the US and Mexico pass true for only the first, and
        // every other country passes false for both.
        when (country.code) {
            CANADA_CODE -> view?.showCountryFieldWithZip(true, true, country)
            UNITED_STATE_CODE, MEXICO_CODE -> view?.showCountryFieldWithZip(true, false,country)
            else -> view?.showCountryFieldWithZip(false, false, country)
        }

    }

    override val countries: List<Country> get() {
        return billingCountryDataProvider.getCountries()
    }


    override fun savePayment(zipCode: String?, securityCode: String, holderName: String,
                             number: String, expirationMonth: String, expirationYear: String) {
        this.view?.showProgress(R.string.payment_info_updating_label)
        // The config is fetched on every save; a missing public key fails the chain, which reaches
        // the error handler and shows the generic error.
        configDataProvider.getConfig(true).flatMap { configResponse ->
            if (configResponse.keyValues.securityPublicKey == null) {
                Observable.error(PolarisException.makeUnknownException())
            } else {
                val updateAccountBillingRequest = UpdateAccountBillingRequest()
                if (billingAddress == null) {
                    billingAddress = ShippingAddress()
                }
                if (!zipCode.isNullOrEmpty()) {
                    billingAddress!!.postalCode = zipCode!!
                }

                updateAccountBillingRequest.address = billingAddress

                val creditCard = UpdateAccountBillingRequest.CreditCard()

                var encryptedSecurityCode: String

                // When encryption is disabled in resProvider, the plain security code and number
                // are sent.
                encryptedSecurityCode = if (resProvider.isCreditCardEncryptionEnabled) {
                    encryptCode(securityCode, configResponse.keyValues.securityPublicKey!!)
                } else {
                    securityCode
                }
                creditCard.securityCode = encryptedSecurityCode
                creditCard.holderName = holderName
                var encryptedNumber: String

                encryptedNumber = if (resProvider.isCreditCardEncryptionEnabled) {
                    encryptCard(number, configResponse.keyValues.securityPublicKey!!)
                } else {
                    number
                }

                creditCard.number = encryptedNumber
                creditCard.expirationMonth = Integer.parseInt(expirationMonth)
                // A two-digit year is prefixed with "20", e.g. "27" becomes 2027.
                creditCard.expirationYear = Integer.parseInt(TWO_THOUSAND + expirationYear)
                updateAccountBillingRequest.creditCard = creditCard
                apiInteractor.updateAccountBilling(updateAccountBillingRequest)
            }
        }.subscribe({
            // Clearing the flag first keeps a later onDestroyView from logging an abandon; the
            // redraw runs only after the member refetch succeeds, and its errors are ignored.
            updatePayment = false
            generalAnalyticsController.logMenuEventPaymentInfo("CC")
            memberData.fetch(true).subscribe(
                    {
                        showPaymentInfo()
                    },
                    {}
            )
        }, { error ->
            this.view?.showError(R.string.alert_message_generic_error)
        })
    }


    /**
     * Zero-pads a numeric string to two digits, e.g. "3" gives "03", and returns an empty string
     * for null, empty or non-numeric input.
     */
    private fun setTwoDigits(s: String?): String {
        var itemFormat = ""
        try {
            if (!s.isNullOrEmpty()) {
                itemFormat = String.format(TWO_DIGITS_FORMAT, Integer.valueOf(s))
            }
        } catch (e: NumberFormatException) {
            // not a number, leave it empty
        }

        return itemFormat
    }

    //Encodes the plain text CC number using the public key.
    private fun encryptCard(number: String, publicKey: String): String {
        // Removing whitespace lets the spaced display form of the number be passed in directly.
        val cardNumberString = number.replace(Regex("\\s+"), "")
        // The key string is parsed as a URI for cryptoHelper, and the encrypted URI result is
        // returned as an ASCII string.
        val publicKeyURI = URI.create(publicKey)
        val encryptedCardNumberURI = cryptoHelper.encrypt(publicKeyURI, cardNumberString)
        return encryptedCardNumberURI!!.toASCIIString()
    }

    /**
     * Works like encryptCard except that no whitespace is removed from the code.
     */
    private fun encryptCode(code: String, publicKey: String): String {
        val publicKeyURI = URI.create(publicKey)
        val encryptedSecurityCodeURI = cryptoHelper.encrypt(publicKeyURI, code)
        return encryptedSecurityCodeURI!!.toASCIIString()
    }


    companion object {
        val TAG: String = PaymentInfoPresenter::class.java.simpleName
        const val TWO_DIGITS_FORMAT = "%02d"
        const val TWO_THOUSAND = "20"
        const val CANADA_CODE = "CA"
        const val MEXICO_CODE = "MX"
        const val UNITED_STATE_CODE = "US"
    }

}
