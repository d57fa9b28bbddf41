/*
 * Drives the credit card step of registration: it binds any saved card, prices the entered card
 * through a quotation on its first six digits to learn BIN-discount eligibility, then runs the
 * purchase. The purchase chains sign-up for a logged-out new user, then login with the sign-up
 * email and password, then the subscription purchase; a user who already signed up restarts at
 * login, and a logged-in user goes straight to the purchase. checkIsEligibleCard and buyPass store
 * the card number, expiry, holder, security code and zip code in fields that the request builders
 * read later. Flags record outstanding requests so a recreated view gets its progress and button
 * state back. Every Rx subscription goes into one CompositeSubscription, which onViewDestroy
 * releases.
 */
package com.garvatro.citibike.ui.registration.payment.creditcardpayment

import com.garvatro.citibike.R
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.BillingRequest
import com.garvatro.citibike.api.model.Birthday
import com.garvatro.citibike.api.model.CreditCardRequest
import com.garvatro.citibike.api.model.SignUpRequest
import com.garvatro.citibike.api.model.SignUpResponse
import com.garvatro.citibike.api.model.ShippingAddress
import com.garvatro.citibike.api.model.SubscriptionRequest
import com.garvatro.citibike.api.model.SubscriptionResponse
import com.garvatro.citibike.api.model.TaxRegion
import com.garvatro.citibike.api.model.country.Country
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.extensions.zeroToNull
import com.garvatro.citibike.helpers.CryptoHelper
import com.garvatro.citibike.helpers.GeneralAnalyticsConstants
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.LoginHelper
import com.garvatro.citibike.helpers.analytics.AppSessionAnalyticsParameters
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.registration.payment.PaymentMVP
import com.garvatro.citibike.utils.RegistrationUtils
import java.net.URI
import rx.Observable
import rx.subscriptions.CompositeSubscription

@FragmentScope
class CreditCardPaymentPresenter(
        private val interactor: ApiInteractor,
        private val userModel: PaymentMVP.UserModel,
        private val signUpModel: PaymentMVP.SignUpModel,
        private val paymentModel: PaymentMVP.PaymentModel,
        private val cryptoHelper: CryptoHelper,
        private val loginHelper: LoginHelper,
        private val generalAnalyticsController: GeneralAnalyticsController,
        private val resProvider: ResProvider,
        private val userController: UserController,
        private val locationController: LocationController

) : PaymentMVP.Presenter {

    /**
     * Country codes are matched against Country.code in selectCountry; DEFAULT_ZIP_CODE is stored
     * by buyPass when the form does not require a zip.
     */
    companion object {
        private const val UNITED_STATE_CODE = "US"
        private const val CANADA_CODE = "CA"
        private const val MEXICO_CODE = "MX"
        private const val DEFAULT_ZIP_CODE = "00000"

        /**
         * buyPass prepends TWO_THOUSAND to the two-digit year, so "31" becomes 2031; setTwoDigits
         * uses TWO_DIGITS_FORMAT to pad a month, so 3 becomes "03".
         */
        private const val TWO_DIGITS_FORMAT = "%02d"
        private const val TWO_THOUSAND = "20"
    }

    /**
     * Stays null until onViewCreated; every view call goes through ?. and does nothing before
     * that.
     */
    private var view: PaymentMVP.View? = null
    private var expirationMonth: Int? = null
    private var expirationYear: Int? = null
    /**
     * Set to true only in isEligibleCard, after the quotation succeeds or fails; buyPass does
     * nothing until it is true.
     */
    private var mResponse: Boolean = false
    private var useDifferentCreditCard: Boolean = false
    /**
     * Built in buyPass and in makeSubscription, then subscribed by subscribeSignUp and
     * subscribeSubscription.
     */
    private var signUpRequestObservable: Observable<SignUpResponse>? = null
    private var subscriptionRequestObservable: Observable<SubscriptionResponse>? = null
    private var mCardHolder: String? = null
    /**
     * Holds either the raw code or its encryption, depending on
     * resProvider.isCreditCardEncryptionEnabled.
     */
    private var creditCardSecurityCode: String? = null
    private var isEligibleCard = false
    private val subscriptions = CompositeSubscription()
    private var cardNumber: String? = null
    private var isRenewable: Boolean = false
    private var isAutoRenewOptInRequired = false
    /**
     * Set when sign-up starts so checkIsEligibleCard ignores new card numbers; it is cleared by a
     * sign-up error, a login error or a successful purchase.
     */
    private var waitingSignUpResponse = false
    private var isInProgress: Boolean = false
    private var zipCode: String? = null
    /**
     * Tracks what was last sent to view.showPurchaseProgress, so showPurchaseProgress forwards
     * only changes.
     */
    private var isShowingProgress: Boolean = false
    /**
     * Set after a successful sign-up; later attempts go to login instead of signing up again, and
     * the card is always sent with the purchase.
     */
    private var isSignedUp: Boolean = false

    override val price: Int
        get() = paymentModel.price

    override fun onViewCreated(view: PaymentMVP.View) {
        this.view = view

        // A saved card is bound to the view only when all four of its values are non-empty.
        if (paymentModel.hasCreditCard) {
            this.view?.showUseDifferentCard(true)

            // If user has registered a credit card
            // bind data to views
            val ccNumber = paymentModel.creditCardMaskNumber
            // An unparseable month becomes "", which fails the check below and leaves the saved
            // card unbound.
            val ccExpMonthTwoDigits = setTwoDigits(paymentModel.creditCardExpMonth)
            val ccExpYear = paymentModel.creditCardExpYear
            val ccHolder = paymentModel.creditCardHolder
            if (ccNumber.isNotEmpty() && ccExpMonthTwoDigits.isNotEmpty() &&
                    ccExpYear.isNotEmpty() && ccHolder.isNotEmpty()) {
                this.view?.setCreditCard(ccNumber, ccExpMonthTwoDigits, ccExpYear, ccHolder)
            }
        }

        // Renewal type "s" marks the pass as renewable; getSubscriptionRequest compares against
        // the same value.
        isRenewable = signUpModel.getRenewalType() == "s"
        val showZeroPurchase = paymentModel.price == 0
        isAutoRenewOptInRequired = resProvider.autoRenewOptInRequired()

        // Order matters: a zero price wins over renewal, so a free renewable pass shows
        // showZeroPurchase. Only a paid renewable pass checks the opt-in setting.
        if (showZeroPurchase) {
            this.view?.showZeroPurchase()
        } else if (!isRenewable) {
            this.view?.showDefault()
        } else if (!isAutoRenewOptInRequired) {
            this.view?.showAutoRenewOptInNotRequired()
        } else {
            this.view?.showAutoRenewOptInRequired()
        }

        // A recreated view restores the spinner while a quotation or sign-up started earlier is
        // still running.
        if (isInProgress) {
            this.view?.enableButton(false)
            this.view?.showProgress()
        }

        // The quotation can finish before the view exists, so its stored result is replayed to the
        // new view here.
        if (creditCardResponse()) {
            // Response arrived before ui ready.
            // Let's check the value.
            this.view?.isCCEligibleCardResponse(showDiscountText(), signUpModel.hasBINDiscount())
            if (this.view?.holderTextLength() ?: 0 > 0 && isInProgress) {
                this.view?.enableButton(true)
            } else {
                this.view?.enableButton(false)
            }
        } else {
            // Default false
            this.view?.enableButton(false)
        }
    }

    override fun onViewDestroy() {
        safeUnsubscribe(subscriptions)
    }

    /**
     * While sign-up is running, card changes are ignored so the price and eligibility stay fixed.
     */
    override fun checkIsEligibleCard(cardNumber: String) {
        if (!waitingSignUpResponse) {
            this.cardNumber = cardNumber
            isInProgress = true
            view?.enableButton(false)
            view?.showProgress()

            // QUOTATION
            val quotationSubscription = Observable.just(cardNumber.replace("\\s+".toRegex(), "").take(6).toInt())
                    .map { bin -> RegistrationUtils.makeQuotationRequest(signUpModel, bin, userController) }
                    .flatMap { interactor.quotation(it) }
                    .doOnNext { paymentModel.price = it.nowAmount }
                    .map(CreditCardBinDiscountCheck)
                    .subscribe(
                            { isEligibleCard(it) },
                            { isEligibleCard(false) }
                    )
            subscriptions.add(quotationSubscription)
        }
    }

    override fun buyPass(zipCode: String, isZipCodeRequired: Boolean, expMonth: String, expYear: String,
                         cardHolder: String, securityCode: String) {

        // The completion event is logged before parsing, so it is logged even when the input is
        // rejected below.
        generalAnalyticsController.logECommerceEventsCompletePurchase(userModel.isPartial)
        try {
            expirationMonth = expMonth.toInt()
            // Parse failures in month or year show a generic error and stop before any request.
            expirationYear = (TWO_THOUSAND + expYear).toInt()
            this.zipCode = if (isZipCodeRequired) zipCode else DEFAULT_ZIP_CODE
        } catch (ex: NumberFormatException) {
            view?.showError(R.string.alert_message_generic_error)
            return
        }

        // Nothing happens unless the holder field is non-empty and the quotation has answered. A
        // null view gives null, which counts as not 0.
        if (view?.holderTextLength() != 0 && creditCardResponse()) {
            mCardHolder = cardHolder

            try {
                // The security code is encrypted with the public key from signUpModel; failure
                // shows a generic error before any network call.
                creditCardSecurityCode = if (resProvider.isCreditCardEncryptionEnabled) encryptCode(securityCode) else securityCode
            } catch (e: Exception) {
                e.printStackTrace()
                this.view?.showError(R.string.alert_message_generic_error)
                return
            }

            // Three paths: a new logged-out user signs up first, a logged-out user who already
            // signed up only logs in, and a logged-in user purchases directly.
            if (!userModel.isLoggedIn && !isSignedUp) {
                // USER is logged Out
                // and has not Sign Up yet
                signUpRequestObservable = interactor.signUp(getSignUpRequest(cardHolder))
                isInProgress = true
                // Blocks quotation re-checks until this sign-up attempt resolves.
                waitingSignUpResponse = true
                view?.enableButton(false)
                view?.showProgress()
                subscribeSignUp()

            } else if (!userModel.isLoggedIn && isSignedUp) {
                // USER is Logged out
                // but has already signed up once
                makeLoginRequest()

            } else {
                // USER is Logged in
                if (cardHolder.isNotEmpty() && securityCode.isNotEmpty()) {
                    makeSubscription()
                }
            }
        }
    }

    /**
     * getSubscriptionRequest returns null when buyPass has not stored a holder and a security
     * code; that case is reported as a login error.
     */
    private fun makeSubscription() {
        view?.enableButton(false)
        view?.showProgress()
        (getSubscriptionRequest())?.let {
            subscriptionRequestObservable = interactor.purchase(it)
            subscribeSubscription()
        } ?: run {
            showLogInError()
        }
    }

    /**
     * On success, isSignedUp is set before login, so a failed login followed by a retry goes to
     * the login branch of buyPass. Errors are handled as type 0.
     */
    private fun subscribeSignUp() {
        showPurchaseProgress(true)
        val signUpSubscription = signUpRequestObservable?.subscribe(
                {
                    isSignedUp = true
                    makeLoginRequest()
                },
                { e: Throwable ->
                    handlePurchaseError(0, PolarisException.asPolarisException(e))
                })
        subscriptions.add(signUpSubscription)
    }

    /**
     * On success, all progress flags are cleared, the view and analytics are told, and both models
     * are reset for a fresh flow. Errors are handled as type 1.
     */
    private fun subscribeSubscription() {
        showPurchaseProgress(true)
        val subscriptionSubscription = subscriptionRequestObservable?.subscribe(
                { result ->
                    isInProgress = false
                    waitingSignUpResponse = false
                    // Example: zero rentals and outside the dockless area gives hasBalance true,
                    // so onboarding stays marked incomplete.
                    val hasBalance = userController.getRentalCount() == 0 && !locationController.isInsideDocklessServiceArea
                    userModel.hasCompleteUnlockOnboarding = !hasBalance // onboarding complete
                    showPurchaseProgress(false)
                    view?.subscriptionPurchased(hasBalance)
                    logPurchaseOccurred(result)
                    // Resetting the models keeps the next registration from reusing this
                    // purchase's data.
                    signUpModel.restartSignUp()
                    paymentModel.restartPayment()
                },
                { e: Throwable ->
                    handlePurchaseError(1, PolarisException.asPolarisException(e))
                })
        subscriptions.add(subscriptionSubscription)
    }


    /**
     * Marks the app session as having a purchase and its time, then sends the e-commerce and
     * purchase-success events.
     */
    private fun logPurchaseOccurred(result: SubscriptionResponse) {
        AppSessionAnalyticsParameters.purchaseOccurred = true
        AppSessionAnalyticsParameters.purchaseCompleteTimestamp = System.currentTimeMillis()
        // Missing amounts become 0.0. The taxable amount, after zeroToNull, falls back to the
        // total amount and then to 0.0.
        generalAnalyticsController.logECommerceEventsEcommerceEvent(
                signUpModel.getMembershipId(),
                getPurchaseType(),
                signUpModel.getMembershipName(),
                result.totalAmount?.toDouble() ?: 0.0,
                result.totalTaxableAmount?.toDouble()?.zeroToNull() ?: result.totalAmount?.toDouble() ?: 0.0,
                result.totalTaxAmount?.toDouble() ?: 0.0,
                result.salesOrderId,
                signUpModel.getNumberOfConcurrentBikes()
        )


        generalAnalyticsController.logPurchaseSuccess(
                signUpModel.getSessionUUID(),
                userModel.memberId,
                signUpModel.getPublicKey(),
                result.salesOrderId,
                signUpModel.getMembershipId(),
                signUpModel.getMembershipName()
        )
    }

    /**
     * Partial users are registering, so the purchase counts as Register; everyone else counts as
     * Renew.
     */
    private fun getPurchaseType(): GeneralAnalyticsConstants.PurchaseType {
        return if (userModel.isPartial) {
            GeneralAnalyticsConstants.PurchaseType.Register
        } else {
            GeneralAnalyticsConstants.PurchaseType.Renew
        }
    }

    /**
     * Builds the sign-up payload from signUpModel plus the card, expiry and zip that buyPass
     * stored.
     */
    private fun getSignUpRequest(holderName: String): SignUpRequest {
        val signUpRequest = SignUpRequest()

        // Signup credit card data
        val strippedCardNumber = cardNumber?.replace("\\s+".toRegex(), "") ?: ""
        // With encryption on, a failed encryption gives null, because getEncryptedCard swallows
        // the exception.
        val creditCardNumber = strippedCardNumber.let {
            if (resProvider.isCreditCardEncryptionEnabled) {
                getEncryptedCard(it)
            } else it
        }

        // Signup request data
        val enrollmentId = "1"

        // Signup holder data
        val account = SignUpRequest.AccountHolder()
        account.type = SignUpRequest.ACCOUNT_HOLDER
        account.password = signUpModel.getUserPassword()
        account.email = signUpModel.getUserEmail()
        account.firstName = signUpModel.getUserFirstName()
        account.lastName = signUpModel.getUserLastName()
        account.language = signUpModel.getUserLanguage()
        account.externalId = enrollmentId

        // The user's correspondence choice is used only when the opt-in is offered; otherwise the
        // configured default is sent.
        if (resProvider.emailOptInEnabled()) {
            account.emailCorrespondence = signUpModel.isCorrespondenceOptInRequested
        } else {
            account.emailCorrespondence = resProvider.emailOptDefaultValue()
        }

        // Signup bday data
        val birthday = Birthday()
        birthday.day = signUpModel.getUserDateOfBirthDay()
        birthday.month = signUpModel.getUserDateOfBirthMonth()
        birthday.year = signUpModel.getUserDateOfBirthYear()
        account.birthday = birthday

        account.gender = resProvider.getGenderCode(signUpModel.getUserGender())

        // Signup phone data
        account.phoneNumber = signUpModel.getUserPhone()

        // Signup address data
        if (signUpModel.getNeedsAddress()) {
            val shippingAddress = ShippingAddress()
            // Empty house number and apartment are sent as null rather than "".
            shippingAddress.houseNumber = if (signUpModel.getUserHouseNumber() != "") signUpModel.getUserHouseNumber() else null
            shippingAddress.street = signUpModel.getUserStreet()
            shippingAddress.apartment = if (signUpModel.getUserApartment() != "") signUpModel.getUserApartment() else null
            shippingAddress.city = signUpModel.getUserCity()
            shippingAddress.country = signUpModel.getUserCountry()
            shippingAddress.countryRegion = signUpModel.getUserState()
            shippingAddress.postalCode = signUpModel.getUserZipcode()
            account.shippingAddress = shippingAddress
        }

        account.termsAndConditionsAcceptanceDateMs = signUpModel.getTermsAndConditionsAccepted()

        // When identity verification is on, the identification is sent as the only additional
        // field.
        if (resProvider.isIdentityVerificationEnabled) {
            account.additionalFields = listOf(signUpModel.getIdentification())
        }

        // BillingRequest
        val billing = BillingRequest()

        // Add zip code for US, CA or Mexico
        if (!zipCode.isNullOrEmpty()) {
            // After buyPass the zip is either the entered value or "00000"; only an empty entered
            // zip leaves the billing address unset.
            val billingAddress = ShippingAddress()
            billingAddress.postalCode = zipCode
            billing.address = billingAddress
        }

        val creditCard = CreditCardRequest()
        creditCard.holderName = holderName
        creditCard.number = creditCardNumber
        creditCard.first6 = RegistrationUtils.getFirst6(strippedCardNumber)
        creditCard.last4 = RegistrationUtils.getLast4(strippedCardNumber)
        // Expiry stays 0 when buyPass has not parsed it.
        creditCard.expirationMonth = expirationMonth ?: 0 // if null set 0
        creditCard.expirationYear = expirationYear ?: 0 // if null set 0
        billing.creditCard = creditCard

        // Tax Region
        val taxRegion = TaxRegion()
        // The same tax region code is computed for the purchase request.
        taxRegion.code = RegistrationUtils.getLocalTaxCode(signUpModel.getAvailableTaxRegions())

        signUpRequest.accountHolder = account
        signUpRequest.billing = billing
        signUpRequest.taxRegion = taxRegion

        return signUpRequest
    }

    /**
     * Returns null unless buyPass stored both holder and security code; the security code is
     * always attached.
     */
    private fun getSubscriptionRequest(): SubscriptionRequest? {
        if (mCardHolder != null && creditCardSecurityCode != null) {
            val subRequest = SubscriptionRequest()
            subRequest.memberAccessToken = userModel.accessToken

            val taxRegion = TaxRegion()
            taxRegion.code = RegistrationUtils.getLocalTaxCode(signUpModel.getAvailableTaxRegions())

            val line = SubscriptionRequest.Line()
            val subscription = SubscriptionRequest.Subscription()

            subscription.paymentStrategy = signUpModel.getPaymentStrategy()
            subscription.typeId = signUpModel.getMembershipId()
            // Required opt-in reads the view's choice, which is null without a view. A renewable
            // pass without opt-in gets true, and a non-renewable one leaves the flag unset.
            if (isAutoRenewOptInRequired && isRenewable) {
                subscription.enableRenewalOnSubscriptionExpiry = view?.isAutoRenewOptInRequested
            } else if (!isAutoRenewOptInRequired && isRenewable) {
                subscription.enableRenewalOnSubscriptionExpiry = "s" == signUpModel.getRenewalType()
            }
            subscription.numberOfConcurrentBikes = signUpModel.getNumberOfConcurrentBikes()
            if (signUpModel.getGiftCode().isNotEmpty()) {
                subscription.giftCertificateRedemptionNumber = signUpModel.getGiftCode()
            }
            // Requests first-key mode "s" only when the plan offers a free first key and the user
            // still needs one.
            if (signUpModel.getFirstBikeKeyFree() && userModel.needsFirstKey()) {
                subscription.firstBikeKeyDistributionMode = "s"
            }

            line.subscription = subscription
            line.memberId = userModel.memberId

            val lines = ArrayList<SubscriptionRequest.Line>()
            lines.add(line)

            val billing = BillingRequest()

            // Add zip code for US, CA or Mexico
            if (zipCode != null) {
                // Unlike sign-up, this checks only for null, so an empty zip gives an empty postal
                // code.
                val shippingAdress = ShippingAddress()
                shippingAdress.postalCode = zipCode
                billing.address = shippingAdress
            }

            // Check if credit card should be sent
            if (isSignedUp || useDifferentCreditCard || !paymentModel.hasCreditCard) {
                val strippedCardNumber = cardNumber?.replace("\\s+".toRegex(), "") ?: ""
                val creditCardNumber = if (resProvider.isCreditCardEncryptionEnabled) getEncryptedCard(strippedCardNumber) else strippedCardNumber
                val creditCard = CreditCardRequest()
                creditCard.holderName = mCardHolder
                creditCard.number = creditCardNumber
                creditCard.first6 = RegistrationUtils.getFirst6(strippedCardNumber)
                creditCard.last4 = RegistrationUtils.getLast4(strippedCardNumber)
                creditCard.expirationMonth = expirationMonth ?: 0
                creditCard.expirationYear = expirationYear ?: 0
                billing.creditCard = creditCard
                subRequest.billing = billing
            }

            subRequest.taxRegion = taxRegion
            subRequest.lines = lines
            subRequest.creditCardSecurityCode = creditCardSecurityCode
            return subRequest
        }
        return null
    }

    /**
     * Any exception during encryption, or a null input, gives null.
     */
    private fun getEncryptedCard(cardNumber: String?): String? {
        return try {
            cardNumber?.let { encryptCard(it) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Logs the cancel, clears both models, then lets the view close the flow.
     */
    override fun cancelPurchase() {
        generalAnalyticsController.logECommerceEventsCancelPurchase()
        signUpModel.restartSignUp()
        paymentModel.restartPayment()
        view?.cancelPurchase()

    }

    /**
     * An empty value keeps the old phone number, but the view is still notified.
     */
    override fun onResolveInvalidPhoneNumber(updatedValue: String) {
        if (updatedValue.isNotEmpty()) {
            signUpModel.setUserPhone(updatedValue)
        }
        view?.onResolveInvalidPhoneNumber()
    }

    /**
     * The discount text needs both an eligible card from the quotation and a plan with a BIN
     * discount.
     */
    override fun showDiscountText(): Boolean {
        return isEligibleCard && signUpModel.hasBINDiscount()
    }

    override fun creditCardResponse(): Boolean {
        return mResponse
    }

    /**
     * The zip counts as satisfied when it is required and filled, when it is not required, or when
     * the saved card is being reused. With a saved card, an empty required zip still enables the
     * button if the other fields are valid.
     */
    override fun checkInput(holder: String, isCardNumberValid: Boolean, isExpirationMonthValid: Boolean,
                            isExpirationYearValid: Boolean, isSecurityCodeValid: Boolean, zipCode: String, isZipCodeRequired: Boolean) {
        if (holder.isNotEmpty() && isCardNumberValid && isExpirationMonthValid &&
                isExpirationYearValid && isSecurityCodeValid && (isZipCodeRequired && zipCode.isNotEmpty() || !isZipCodeRequired ||
                        paymentModel.hasCreditCard && !useDifferentCreditCard)) {
            view?.enableButton(true)
        } else {
            view?.enableButton(false)
        }
    }

    /**
     * Applies only while a new card is entered. US and MX send (true, false), CA sends (true,
     * true), and any other code sends (false, false).
     */
    override fun selectCountry(country: Country) {
        if (!paymentModel.hasCreditCard || useDifferentCreditCard) {
            when (country.code) {
                UNITED_STATE_CODE -> view?.showCountryFieldWithZip(true, false, country)
                CANADA_CODE -> view?.showCountryFieldWithZip(true, true, country)
                MEXICO_CODE -> view?.showCountryFieldWithZip(true, false, country)
                else -> {
                    view?.showCountryFieldWithZip(false, false, country)
                }
            }
        }
    }

    /**
     * Later steps will send the new card, and checkInput and selectCountry treat the form as a new
     * card entry.
     */
    override fun useDifferentCard() {
        useDifferentCreditCard = true
        view?.showUseDifferentCard(false)
        view?.useDifferentCard()
    }

    /**
     * Both outcomes of the quotation end here: progress is cleared, the response is marked as
     * arrived, and the view re-validates its fields.
     */
    private fun isEligibleCard(isEligibleCard: Boolean) {
        this.isEligibleCard = isEligibleCard
        isInProgress = false
        mResponse = true
        view?.hideProgress()
        view?.isCCEligibleCardResponse(signUpModel.hasBINDiscount(), isEligibleCard)
        view?.checkFields()
    }

    /**
     * Whitespace is removed again before encrypting with the public key URI; a null result becomes
     * an Exception, which getEncryptedCard catches.
     */
    @Throws(Exception::class)
    private fun encryptCard(cardNumber: String): String {
        val number = cardNumber.replace("\\s+".toRegex(), "")
        val uri = URI.create(signUpModel.getPublicKey())
        return cryptoHelper.encrypt(uri, number)?.toASCIIString()
                ?: throw Exception()
    }

    /**
     * The thrown Exception is caught in buyPass, which shows a generic error.
     */
    @Throws(Exception::class)
    private fun encryptCode(code: String): String {
        val uri = URI.create(signUpModel.getPublicKey())
        return cryptoHelper.encrypt(uri, code)?.toASCIIString()
                ?: throw Exception()
    }

    /**
     * Logs in with the sign-up email and password. Each emission starts a purchase, and an error
     * is shown as a login error.
     */
    private fun makeLoginRequest() {
        view?.enableButton(false)
        view?.showProgress()
        val username = signUpModel.getUserEmail()
        val password = signUpModel.getUserPassword()
        showPurchaseProgress(true)
        loginHelper.login(username, password)
                .subscribe(
                        { // onNext
                            makeSubscription()
                        },
                        { // onError
                            showLogInError()
                        }
                ).let {
                    subscriptions.add(it)
                }
    }

    /**
     * "3" gives "03", "12" stays "12", and non-numeric input gives "".
     */
    private fun setTwoDigits(expMonthNumber: String): String {
        return try {
            TWO_DIGITS_FORMAT.format(expMonthNumber.toInt())
        } catch (ex: NumberFormatException) {
            ""
        }
    }

    /**
     * Clears the request flags and purchase progress, then logs a purchase error.
     */
    private fun showLogInError() {
        isInProgress = false
        waitingSignUpResponse = false
        showPurchaseProgress(false)
        view?.showLogInError()
        logSignupError()
    }

    // errorType: 0 = sign up, 1 = subscription
    private fun handlePurchaseError(errorType: Int, polarisError: PolarisException) {
        // The tag records which stage failed; IS_SIGNED_UP is added when the user is logged out or
        // has already signed up.
        logSignupError()
        val error = when (errorType) {
            0 -> {
                polarisError.withTag("SIGN_UP")
            }
            1 -> {
                polarisError.withTag("SUBSCRIPTION")
            }
            else -> polarisError
        }
        var taggedError = error

        // we are logged out or we already signed up
        if (!userModel.isLoggedIn || isSignedUp) {
                taggedError = error.withTag("IS_SIGNED_UP")
        }

        // The button is re-enabled for a retry. Only sign-up errors clear waitingSignUpResponse,
        // so after a failed purchase quotation re-checks stay blocked.
        view?.enableButton(true)
        showPurchaseProgress(false)
        view?.hideProgress()
        isInProgress = false
        if (errorType == 0) {
            waitingSignUpResponse = false
        }

        // Email and phone violations go to dedicated view callbacks; the phone one leads to
        // onResolveInvalidPhoneNumber. Every other error goes to the generic display.
        when (taggedError.violationCode) {
            "INVALID_EMAIL" -> {
                view?.onInvalidEmail()
            }
            "INVALID_PHONE_NUMBER" -> {
                view?.onInvalidPhoneNumber()
            }
            else -> {
                view?.showError(taggedError)
            }
        }
    }

    /**
     * Fields this presenter does not know are sent as empty strings.
     */
    private fun logSignupError() {
        generalAnalyticsController.logPurchaseError(
                signUpModel.getSessionUUID(),
                userModel.memberId,
                signUpModel.getPublicKey(),
                "",
                signUpModel.getMembershipId(),
                signUpModel.getMembershipName(),
                "",
                ""
        )
    }

    /**
     * Sign-up, login and purchase each request progress, but only the first show and the first
     * hide reach the view.
     */
    private fun showPurchaseProgress(show: Boolean) {
        if (!isShowingProgress && show) {
            view?.showPurchaseProgress(true)
            isShowingProgress = true
        } else if (isShowingProgress && !show) {
            view?.showPurchaseProgress(false)
            isShowingProgress = false
        }
    }
}
