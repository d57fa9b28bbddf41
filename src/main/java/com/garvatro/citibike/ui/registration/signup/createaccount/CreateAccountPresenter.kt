/*
 * Drives the create-account screen: it checks the e-mail and phone typed into the view against
 * length and pattern rules, and enables the continue button only when both pass. On continue it
 * asks the ApiInteractor whether the e-mail is free, and the answer comes back through this
 * object's EmailValidationListener callbacks. If the e-mail is available, the pair is saved to the
 * model and control passes to the fragment wrapper; if it is taken, the pending values are
 * cleared. The phone check reads the flag left by the last e-mail check, so the e-mail must be
 * checked first, and setWrapper must run before any navigation call.
 */
package com.garvatro.citibike.ui.registration.signup.createaccount

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.PatternHelper
import com.garvatro.citibike.interfaces.EmailValidationListener
import rx.subscriptions.CompositeSubscription

open class CreateAccountPresenter(protected open val model: CreateAccountMVP.Model,
                                  private val interactor: ApiInteractor,
                                  private val generalAnalyticsController: GeneralAnalyticsController)
    : CreateAccountMVP.Presenter, EmailValidationListener {


    companion object {
        private const val MIN_LENGTH_EMAIL = 6
        private const val MIN_LENGTH_PHONE = 9
    }

    /**
     * State section
     */
    protected var view: CreateAccountMVP.View? = null

    private val subscriptions = CompositeSubscription()

    /**
     * Holds the result of the most recent isValidEmailPattern call; the phone check and
     * onPhoneNumberChanged read this flag instead of checking the e-mail again.
     */
    private var validEmailPattern = false
    /**
     * Holds the values from the last continue click until the availability answer arrives; a null
     * value is saved to the model as an empty string.
     */
    private var phone: String? = null
    private var email: String? = null

    /**
     * Wrapper
     */
    protected lateinit var fragmentWrapper: CreateAccountFragmentWrapper

    /**
     * Life-cycle section
     */
    override fun onCreateView(view: MVP.View) {
        this.view = view as CreateAccountMVP.View?
        val firstTime = model.isFirstTime
        // On a return visit the saved values are restored, but each is shown only if it still
        // passes; for example, a saved nine-character phone fails the longer-than-nine rule and is
        // left out.
        if (!firstTime) {
            val userEmail = model.getUserEmail()
            val userPhone = model.getUserPhone()
            if (isValidEmailPattern(userEmail)) {
                this.view?.setEmail(userEmail)
            }
            if (isValidPhonePattern(userPhone)) {
                this.view?.setPhone(userPhone)
            }
            this.view?.enableButton(isValidEmailPattern(userEmail) && isValidPhonePattern(userPhone))
        } else {
            this.view?.enableButton(false)
        }

    }

    override fun onDestroyView() {
        subscriptions.clear()
        // Dropping the view turns any later interactor callback into a no-op through the safe
        // calls.
        view = null
    }

    override fun onValidationSuccess(isEmailAvailable: Boolean) {
        view?.showProgress(false)
        if (isEmailAvailable) {
            model.setUserEmail(email ?: "")
            model.setUserPhone(phone ?: "")
            model.isFirstTime = false
            model.isCorrespondenceOptInRequested = view?.isCorrespondenceOptInRequested() ?: false
            createAccount()
        } else {
            // A taken e-mail discards the pending pair, so it is never written to the model.
            email = null
            phone = null
            view?.isEmailAvailable(false)
        }
    }

    override fun onValidationFailure(isRequestError: Boolean) {
        view?.showProgress(false)
        view?.validationError(isRequestError)
    }

    /**
     * Wrapper
     */
    override fun setWrapper(wrapper: CreateAccountFragmentWrapper) {
        fragmentWrapper = wrapper
    }

    override fun onContinueClick(email: String, phone: String) {
        view?.enableButton(false)
        view?.showProgress(true)
        this.email = email
        this.phone = phone
        validateEmail(email)
    }

    override fun isValidEmailPattern(email: String): Boolean {
        validEmailPattern = email.length >= MIN_LENGTH_EMAIL && PatternHelper.matchesPattern(email, PatternHelper.EMAIL_ADDRESS)
        return validEmailPattern
    }

    override fun onPhoneNumberChanged(phone: String) {
        view?.enableButton(isValidPhonePattern(phone) && validEmailPattern)
    }

    override fun onEmailChanged(email: String, phone: String) {
        view?.isEmailAvailable(true)
        view?.enableButton(isValidEmailPattern(email) && isValidPhonePattern(phone))
    }

    /**
     * Navigation
     */
    override fun createAccount() {
        generalAnalyticsController.logECommerceEventsCreateAccountEmailPhone(model.getMembershipId(), model.getMembershipName())
        fragmentWrapper.createAccount()
    }

    override fun goToLogin(email: String) {
        fragmentWrapper.goToLogin(email)
    }

    //Logic
    // Also requires the last checked e-mail to have been valid
    private fun isValidPhonePattern(s: String): Boolean {
        return s.length > MIN_LENGTH_PHONE && PatternHelper.matchesPattern(s, PatternHelper.PHONE_PATTERN) && validEmailPattern
    }

    protected open fun validateEmail(email: String) {
        interactor.validateEmail(email, this)
    }

}
