/*
 * Contracts for the login step inside purchase sign-up. The presenter takes credentials and login
 * checks from the fragment. It answers through View callbacks that either route the user onward or
 * report errors. The models expose login state, member data, account billing and stored card
 * details.
 */
package com.garvatro.citibike.ui.registration.signup.loginpurchase

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.AccountBillingResponse
import com.garvatro.citibike.api.model.CreditCardResponse
import com.garvatro.citibike.api.model.LoginResponse
import com.garvatro.citibike.api.model.Member

import rx.Observable

class LoginPurchaseMVP {

    interface View {

        fun setFields(username: String, password: String)

        fun showLoginError(error: PolarisException)

        fun loggedInUserCreditCard()

        fun loggedInUserValidMembership()

        fun onlyAccountHolderCanPurchase()

        fun loggedInUserAlreadyMember()

        fun finishRegistrationProcess()

        fun finishView()

        fun enableButton(enabled: Boolean)

        fun hideProgress()

        fun showProgress()

        fun showError(error: PolarisException)
    }

    /**
     * The fragment calls onViewCreated before the others, checkIsLoggedIn on each resume,
     * checkFields on every text change, login from the continue button, and onDestroyView when its
     * view goes away.
     */
    interface Presenter {
        fun onViewCreated(view: View)

        fun login(username: String, password: String)

        fun checkFields(username: String, password: String)

        fun checkIsLoggedIn()

        fun onDestroyView()
    }

    /**
     * Unlike View and Presenter here, this one extends the shared MVP.Model.
     */
    interface Model : MVP.Model {
        fun isLoggedIn(): Boolean

        fun setCreditCardData(response: CreditCardResponse?)

        fun getMember(): Member?

        fun getAccountBilling(): Observable<AccountBillingResponse>
    }

    interface UserModel {

        val isLoggedIn: Boolean

        val deviceId: String

        var member: Member?

        fun logIn(loginResponse: LoginResponse)
    }

    interface PaymentModel {

        var hasCreditCard: Boolean

        var creditCardMaskNumber: String

        var creditCardExpMonth: String

        var creditCardExpYear: String

        var creditCardHolder: String

        fun restartPayment()
    }
}
