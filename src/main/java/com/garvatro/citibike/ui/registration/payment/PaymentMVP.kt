/*
 * Groups the contracts of the payment screen under one class that holds no state. The view calls a
 * presenter with user actions, and the presenter drives the view. Three models supply card, user
 * and sign-up data. The view reports field checks and purchase actions to the presenter, which
 * answers through the view's show, enable and error methods.
 */
package com.garvatro.citibike.ui.registration.payment

import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.AdditionalField
import com.garvatro.citibike.api.model.TaxRegion
import com.garvatro.citibike.api.model.country.Country

class PaymentMVP {

    interface Presenter {
        fun onViewCreated(view: View)
        fun onViewDestroy()
        /**
         * Read-only here, while PaymentModel.price is writable.
         */
        val price: Int
        /**
         * Each is*Valid flag shows a card field's result; the view is expected to get enableButton
         * with the outcome.
         */
        fun checkInput(holder: String, isCardNumberValid: Boolean, isExpirationMonthValid: Boolean, isExpirationYearValid: Boolean,
                       isSecurityCodeValid: Boolean, zipCode: String, isZipCodeRequired: Boolean)
        fun showDiscountText(): Boolean
        /**
         * The card details come from the form, while the rest of the sign-up data is taken from
         * SignUpModel.
         */
        fun buyPass(zipCode: String, isZipCodeRequired: Boolean,
                    expMonth: String, expYear: String,
                    cardHolder: String, securityCode: String)
        fun creditCardResponse(): Boolean
        fun checkIsEligibleCard(cardNumber: String)
        fun useDifferentCard()
        fun onResolveInvalidPhoneNumber(phone: String)
        fun cancelPurchase()
        fun selectCountry(country: Country)
    }

    interface View {

        fun showDefault()
        fun showProgress()
        fun hideProgress()
        fun enableButton(validPayment: Boolean)
        fun showCountryFieldWithZip(hasZip: Boolean, isTextZip: Boolean, country: Country)
        fun onInvalidEmail()
        fun onInvalidPhoneNumber()
        fun onResolveInvalidPhoneNumber()
        fun showZeroPurchase()
        fun subscriptionPurchased(isAutoRenew: Boolean)
        fun showLogInError()
        fun setCreditCard(number: String, expMonth: String, expYear: String, holder: String)
        /**
         * Carries two flags: whether the card is eligible and whether a credit card is present.
         */
        fun isCCEligibleCardResponse(isEligible: Boolean, hasCreditCard: Boolean)
        fun showUseDifferentCard(visible: Boolean)
        fun checkFields()
        /**
         * Two overloads: one takes an API exception, the other a string resource id.
         */
        fun showError(reason: PolarisException)
        fun showError(messageResId: Int)
        fun showPurchaseProgress(show: Boolean)
        fun showAutoRenewOptInRequired()
        fun showAutoRenewOptInNotRequired()
        fun cancelPurchase()
        fun holderTextLength(): Int
        fun setCardHolderName(name: String)
        fun useDifferentCard()
        val isAutoRenewOptInRequested: Boolean
    }

    /**
     * Card details as masked number, holder and expiry strings, plus whether a card is present.
     * price is the only writable member, and restartPayment is the only action.
     */
    interface PaymentModel {
        val creditCardHolder: String
        val creditCardExpYear: String
        val creditCardExpMonth: String
        val creditCardMaskNumber: String
        var price: Int
        val hasCreditCard: Boolean
        fun restartPayment()
    }

    /**
     * hasCompleteUnlockOnboarding is the only writable member; the rest are read-only.
     */
    interface UserModel {
        val memberId: String
        val accessToken: String
        var hasCompleteUnlockOnboarding: Boolean
        val isLoggedIn: Boolean
        val isPartial: Boolean

        fun needsFirstKey(): Boolean
    }

    /**
     * Every getter is declared non-null except getUserCountry and getUserLanguage, so callers need
     * to handle null only for those two. setUserPhone is the only setter.
     */
    interface SignUpModel {
        fun getNeedsAddress(): Boolean
        fun getRenewalType(): String
        fun getUserPhone(): String
        fun setUserPhone(userPhone: String)
        fun getIdentification(): AdditionalField
        fun getPublicKey(): String
        fun getSessionUUID(): String
        fun getMembershipId(): String
        fun getMembershipName(): String

        //user
        fun getUserFirstName(): String
        fun getUserLastName(): String
        fun getUserEmail(): String
        fun getUserPassword(): String
        fun getUserHouseNumber(): String
        fun getUserStreet(): String
        fun getUserApartment(): String
        fun getUserCity(): String
        fun getUserState(): String
        fun getUserZipcode(): String
        /**
         * Nullable, unlike the other address getters.
         */
        fun getUserCountry(): String?
        fun getUserGender(): Int
        /**
         * The date of birth comes as three separate Int parts: year, month and day.
         */
        fun getUserDateOfBirthYear(): Int
        fun getUserDateOfBirthMonth(): Int
        fun getUserDateOfBirthDay(): Int
        fun getUserLanguage(): String?
        fun getTermsAndConditionsAccepted(): Long
        fun getGiftCode(): String
        fun getGiftCodeName(): String
        fun getAvailableTaxRegions(): List<TaxRegion>
        fun getPaymentStrategy(): String
        fun getNumberOfConcurrentBikes(): Int
        fun getFirstBikeKeyFree(): Boolean
        val isCorrespondenceOptInRequested: Boolean
        fun hasBINDiscount(): Boolean

        fun restartSignUp()

    }
}
