/*
 * Model for the login-purchase step. It reads login state and member info from the user controller
 * and fetches account billing through the API interactor. It also stores a card response into
 * payment preferences in display form.
 */
package com.garvatro.citibike.ui.registration.signup.loginpurchase

import com.garvatro.citibike.api.model.AccountBillingResponse
import com.garvatro.citibike.api.model.CreditCardResponse
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.prefs.PaymentPreferences
import com.garvatro.citibike.utils.DateUtils

import rx.Observable

class LoginPurchaseModel constructor(
        private val apiInteractor: ApiInteractor,
        private val userController: UserController,
        private val paymentPreferences: PaymentPreferences): LoginPurchaseMVP.Model {

    override fun getMember() = userController.getMemberInfo()

    override fun isLoggedIn() = userController.isLoggedIn()

    /**
     * Each response the interactor emits is mapped to its body().
     */
    override fun getAccountBilling(): Observable<AccountBillingResponse> = apiInteractor.getAccountBilling().map { it.body() }

    override fun setCreditCardData(response: CreditCardResponse?) {
        paymentPreferences.run {
            // A missing response, or one flagged numberDeleted, only clears hasCreditCard; the
            // stored number, expiry and holder stay as they were.
            if (response == null || response.numberDeleted) {
                hasCreditCard = false
            } else {
                // Groups the card number in blocks of four digits
                val creditCardNumber = (response.number ?: "")
                        .replace("....".toRegex(), "$0 ")
                hasCreditCard = true
                creditCardMaskNumber = creditCardNumber
                creditCardExpMonth = DateUtils.twoDigitsMonth(response.expirationMonth ?: "")
                // Keeps the year from its third character on, so a four-digit year becomes two
                // digits; a year shorter than two characters makes substring throw.
                creditCardExpYear = response.expirationYear?.substring(2) ?: ""
                creditCardHolder = response.holderName ?: ""
            }
        }
    }
}
