/*
 * Presenter for the sign-up address screen. It loads shipping countries and picks one by the
 * device locale, then pre-fills the six field values from the model unless this is the first
 * visit. It re-checks every edit to enable or disable the submit button. On submit it writes the
 * fields into the model and sends them either as a member update, when logged in, or as an address
 * validation. All Rx work is tracked in one composite subscription that onDestroyView ends, and
 * onCreateView must run first so that country and view are set.
 */
package com.garvatro.citibike.ui.registration.signup.createaddress

import com.garvatro.citibike.MVP
import com.garvatro.citibike.R
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.ShippingAddress
import com.garvatro.citibike.api.model.UpdateMemberRequest
import com.garvatro.citibike.api.model.country.Country
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.data.providers.CountryDataProvider
import com.garvatro.citibike.prefs.UserPreferences

import java.util.Locale

import rx.Subscription
import rx.subscriptions.CompositeSubscription

class CreateAddressPresenter(
        private val shippingCountryDataProvider: CountryDataProvider,
        private val signUpModel: CreateAddressMVP.Model,
        private val userPreferences: UserPreferences,
        private val interactor: ApiInteractor
) : CreateAddressMVP.Presenter {
    companion object {
        val DEFAULT_COUNTRY = Country("US", name = "United States")
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that arrive later do nothing
     * through the safe calls.
     */
    var view: CreateAddressMVP.View? = null
    /**
     * In RxJava 1, a subscription added after this composite is unsubscribed is itself
     * unsubscribed at once, because the field is never replaced.
     */
    private var compositeSubscription = CompositeSubscription()

    private fun Subscription.track() {
        compositeSubscription.add(this)
    }

    private var line1: String = ""
    private var line2: String = ""
    private var city: String = ""
    private var country: Country = DEFAULT_COUNTRY
    private var state: String = ""
    private var zipcode: String = ""

    override fun onCreateView(view: MVP.View) {
        this@CreateAddressPresenter.view = view as CreateAddressMVP.View

        // Empty lists are dropped so the first() fallback below cannot throw.
        shippingCountryDataProvider.fetchCountries()
                .filter { it.isNotEmpty() }
                .subscribe(
                        {
                            // For a device locale such as en_CA, the locale country is "CA", so
                            // the entry with code "CA" is chosen; if nothing matches, the first
                            // entry in the list is used.
                            country = it.find { it.code == Locale.getDefault().country } ?:
                                    it.first()
                            // Fields reach the view only after countries arrive, so the country
                            // the model stores can be resolved against the loaded list.
                            initialize()
                        },
                        { it.printStackTrace() }
                )
                .track()

    }

    override fun onDestroyView() {
        view = null
        if (!compositeSubscription.isUnsubscribed) {
            compositeSubscription.unsubscribe()
        }
    }


    private fun initialize() {
        if (!signUpModel.isFirstTime) {
            line1 = formatLine1(signUpModel.getUserHouseNumber(), signUpModel.getUserStreet())
            line2 = signUpModel.getUserApartment()
            city = signUpModel.getUserCity()
            // Falls back from the stored code to the first loaded country, then to the US default
            // when the list is empty.
            country = shippingCountryDataProvider.getCountries()
                    .firstOrNull { it.code == signUpModel.getUserCountry() } ?:
                    shippingCountryDataProvider.getCountries().firstOrNull() ?:
                    DEFAULT_COUNTRY
            state = signUpModel.getUserState()
            zipcode = signUpModel.getUserZipcode()
        }

        view?.setFields(line1, line2, city, country, state, zipcode)
        view?.enableButton(validate())

    }

    override fun getCountries(): List<Country> {
        return shippingCountryDataProvider.getCountries()
    }

    override fun checkFields(line1: String, line2: String, city: String, country: Country,
                             state: String, zipcode: String) {
        this.line1 = line1
        this.line2 = line2
        this.city = city
        this.country = country
        this.state = state
        this.zipcode = zipcode
        view?.enableButton(validate())

    }

    override fun submit() {

        // In single-line format the house number is null and is stored as "".
        signUpModel.setUserHouseNumber(formatHouseNumber(line1) ?: "")
        signUpModel.setUserStreet(formatStreet(line1) ?: "")
        // For US and Canada, line2 is the apartment; elsewhere line2 holds the city and no
        // apartment is set.
        if (shouldShowCityField()) {
            signUpModel.setUserCity(city)
            signUpModel.setUserApartment(if (line2 != "") line2 else "")
        } else {
            signUpModel.setUserCity(line2)
        }
        signUpModel.setUserCountry(country.code ?: "")
        signUpModel.setUserState(state)
        signUpModel.setUserZipcode(zipcode)



        val address = ShippingAddress()
        address.houseNumber = formatHouseNumber(line1)
        address.street = formatStreet(line1)
        if (shouldShowCityField()) {
            // The request gets null for an empty apartment, while the model above keeps "".
            address.apartment = if (line2 != "") line2 else null
            address.city = city
        } else {
            address.city = line2
        }
        address.country = country.code
        address.countryRegion = state
        address.postalCode = zipcode

        val member = userPreferences.member

        // Members who are logged in update their stored record; otherwise the address is only
        // validated with the server.
        if (userPreferences.isLoggedIn && member != null) {

            val request = UpdateMemberRequest(member)
            request.shippingAddress = address

            view?.showProgress()

            interactor.updateMember(request)
                    .subscribe({ onSuccess() }, { onError(it) })
                    .track()

        } else {
            view?.showProgress()

            interactor.validateMemberAddress(address)
                    .subscribe({ onSuccess() }, { onError(it) })
                    .track()

        }
    }

    private fun onSuccess() {
        view?.hideProgress()
        view?.finish()
    }


    private fun onError(error: Throwable) {
        view?.hideProgress()


        // Both violation codes show the same zip-code message; every other failure shows the
        // generic alert.
        if (error is PolarisException) {
            when {
                PolarisException.asPolarisException(error).violationCode == "INVALID_FORMAT" ->
                    view?.showError(R.string.mailing_address_invalid_zip_error)
                PolarisException.asPolarisException(error).violationCode ==
                        "POSTAL_CODE_INVALID_REGION" ->
                    view?.showError(R.string.mailing_address_invalid_zip_error)
                else ->
                    view?.showError(R.string.alert_message_generic_error)
            }
        } else {
            view?.showError(R.string.alert_message_generic_error)
        }
    }


    /**
     * In two-line format, line1 must split into a house number and a street. For example, "Main"
     * alone gives "" for both and fails, while "12 Main" passes.
     */
    private fun validate(): Boolean {
        return ((isTwoLinesAddressFormat() &&
                formatHouseNumber(line1) != "" && formatStreet(line1) != "")
                || (!isTwoLinesAddressFormat() && line1 != ""))
                && validateCity()
                && state != ""
                && zipcode != ""


    }

    private fun validateCity(): Boolean {
        return if (shouldShowCityField()) {
            city != ""
        } else {
            line2 != ""
        }
    }

    private fun formatHouseNumber(s: String): String? {
        if (!isTwoLinesAddressFormat()) {
            return null
        }
        // Splits on each single whitespace character, with trailing empty parts removed. "12 Main
        // St" gives ["12","Main","St"] and returns "12"; a single word returns "".
        val parts = s.split("\\s".toRegex(), 0)
        return if (parts.size < 2) "" else parts.first()
    }

    private fun formatStreet(s: String): String {
        var streetName = s
        if (isTwoLinesAddressFormat()) {
            // A limit of 2 keeps the rest intact: "12 Main St" gives "Main St".
            val parts = s.split("\\s".toRegex(), 2)
            streetName = if (parts.size < 2) "" else parts.last()
        }
        return streetName
    }

    /**
     * Rebuilds line1 from stored parts, so ("12","Main St") gives "12 Main St", and an empty house
     * number gives only the street.
     */
    private fun formatLine1(houseNumber: String?, street: String?) =
            if (houseNumber != null && houseNumber.isNotEmpty())
                houseNumber + " " + (street ?: "")
            else
                street.orEmpty()


    private fun isTwoLinesAddressFormat() = signUpModel.getAddressFormat() == "STD_MULTI_FIELDS"

    override fun shouldShowCityField(): Boolean {
        return country.code == "US" || country.code == "CA"
    }

}
