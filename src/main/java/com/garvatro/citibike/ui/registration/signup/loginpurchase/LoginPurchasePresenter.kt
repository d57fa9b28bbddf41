/*
 * Drives a log-in screen that leads into buying a membership. A log-in goes through LoginHelper,
 * and the member held by the model then goes through a series of checks. The first check that
 * fails shows its matching message on the view. If every check passes, the presenter loads account
 * billing and stores the credit card in the model. The view is set in onViewCreated and cleared in
 * onDestroyView, and every call on it is null-safe, so a result that arrives after destroy updates
 * nothing.
 */
package com.garvatro.citibike.ui.registration.signup.loginpurchase

import android.text.TextUtils
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.extensions.isValidEmailPattern
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.helpers.LoginHelper
import com.garvatro.citibike.ui.map.ResProvider
import rx.Subscription

open class LoginPurchasePresenter(
        private val model: LoginPurchaseMVP.Model,
        private val loginHelper: LoginHelper,
        private val resProvider: ResProvider
) : LoginPurchaseMVP.Presenter {

    private var progress: Boolean = false
    protected var view: LoginPurchaseMVP.View? = null
    private var rxSubscription: Subscription? = null

    override fun onViewCreated(view: LoginPurchaseMVP.View) {
        this.view = view
        view?.enableButton(false)
        // A user who is already logged in goes straight to the membership checks, with no log-in
        // request.
        if (model.isLoggedIn()) onLoginSuccess()
        showProgress(false)
    }

    override fun onDestroyView() {
        unSubscribe()
        view = null
    }

    override fun login(login: String, password: String) {
        // areInputsValid returns true only when both fields are non-empty.
        if (areInputsValid(login, password)) {
            // The values are sent back to the view before the request starts.
            view?.setFields(login, password)
            showProgress(true)
            val observable = loginHelper.login(login, password)
            // Any failure is passed to the view as a PolarisException and hides the progress
            // indicator.
            observable.subscribe({ onLoginSuccess() }, { e -> onLoginFailure(PolarisException.asPolarisException(e)) })
        }
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty, so either field being blank gives false.
     */
    protected fun areInputsValid(username: String, password: String): Boolean {
        val isUsernameEmpty = TextUtils.isEmpty(username)
        val isPasswordEmpty = TextUtils.isEmpty(password)
        var isValid = true
        if (isUsernameEmpty) {
              isValid = false
        } else if (isPasswordEmpty) {
            isValid = false
        }
        return isValid
    }

    /**
     * The checks run in a fixed order, and the first one that matches ends the method. An active
     * or pending subscription blocks purchase unless early renewal is enabled; for example, an
     * active member with early renewal on falls through to the account-holder check. After that, a
     * non-account holder, a member that is not partial, or one that cannot purchase a subscription
     * is stopped. A null member skips every check and goes to billing.
     */
    open fun onLoginSuccess() {
        val member = model.getMember()
        if (member != null) {
            if (member.isCurrentSubscriptionActiveOrPending && !resProvider.earlyRenewalEnabled()) {
                view?.loggedInUserValidMembership()
                return
            }
            if (!member.isAccountHolder) {
                view?.onlyAccountHolderCanPurchase()
                return
            }
            if (!member.isPartial) {
                view?.loggedInUserAlreadyMember()
                return
            }
            if (!member.isCanPurchaseSubscription) {
                view?.loggedInUserAlreadyMember()
                return
            }
        }
        showProgress(true)
        subscribe()
    }

    fun onLoginFailure(error: PolarisException) {
        showProgress(false)
        view?.showLoginError(error)
    }

    /**
     * Does nothing when the user is not logged in.
     */
    override fun checkIsLoggedIn() {
        if (model.isLoggedIn()) {
            view?.finishView()
        }
    }

    /**
     * Only the email pattern decides whether the button is enabled; the password is not looked at.
     */
    override fun checkFields(email: String, password: String) {
        view?.enableButton(email.isValidEmailPattern())
    }

    private fun subscribe() {
        // Cancels any earlier billing request, so only the latest one can update the model and the
        // view.
        safeUnsubscribe(rxSubscription)
        val accountBilling = model.getAccountBilling()
        rxSubscription = accountBilling.subscribe({ response ->
            val creditCard = response!!.creditCard

            // The model gets the card before the progress indicator is hidden and the view is
            // told.
            model.setCreditCardData(creditCard)
            showProgress(false)

            view?.loggedInUserCreditCard()
        }, { e ->
            showProgress(false)
            view?.showError(PolarisException.asPolarisException(e))
        })
    }

    private fun unSubscribe() = safeUnsubscribe(rxSubscription)

    /**
     * Any view call is skipped when no view is attached, but the flag is still updated.
     */
    protected fun showProgress(show: Boolean) {
        if (show) {
            view?.showProgress()
        } else {
            view?.hideProgress()
        }
        progress = show
    }
}
