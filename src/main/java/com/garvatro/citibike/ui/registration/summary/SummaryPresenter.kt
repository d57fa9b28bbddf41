/*
 * Loads the registration quotation and passes it to the view along with the currency code,
 * membership name and BIN discount flag. On attach it shows progress, then zips the quotation
 * request with a config load so both must finish first. It keeps the quotation so that continue
 * can store its nowAmount as the payment price. Continue then routes either to the terms screen or
 * to payment, and payment always records an acceptance time first. On destroy it unsubscribes and
 * nulls the view, and every view call is null-safe.
 */
package com.garvatro.citibike.ui.registration.summary

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.QuotationResponse
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.models.Config
import com.garvatro.citibike.prefs.PaymentPreferences
import com.garvatro.citibike.prefs.SignUpPreferences
import com.garvatro.citibike.utils.RegistrationUtils

import java.util.Calendar
import java.util.TimeZone

import rx.Observable
import rx.functions.Func2
import rx.subscriptions.CompositeSubscription

class SummaryPresenter(private val interactor: ApiInteractor,
                       private val configDataProvider: ConfigDataProvider,
                       private val signUpPreferences: SignUpPreferences,
                       private val paymentPreferences: PaymentPreferences,
                       private val userController: UserController,
                       private val generalAnalyticsController: GeneralAnalyticsController) : SummaryMVP.Presenter {
    private var view: SummaryMVP.View? = null
    private val subscriptions = CompositeSubscription()
    /**
     * Stays null until the first quotation arrives, so a continue click before then does nothing
     * beyond the analytics event.
     */
    private var quotationResponse: QuotationResponse? = null

    override fun onCreateView(view: MVP.View) {
        this.view = view as SummaryMVP.View
        this.view?.showProgress()
        getQuotation()
    }

    override fun onDestroyView() {
        subscriptions.safeUnsubscribe()
        this.view = null
    }

    private fun getQuotation() {
        val quotationResponse = interactor.quotation(RegistrationUtils.makeQuotationRequest(signUpPreferences, userController))
        val config = configDataProvider.getConfig(false)
        // The config only has to be loaded before the currency code is read
        val zipped = Observable.zip(quotationResponse, config, Func2 { data: QuotationResponse, _: Config -> Pair(data, configDataProvider.getCurrencyCode()) })
        // doOnNext stores the quotation before the subscriber shows it, so any continue click made
        // after the summary appears finds it set.
        val subscribe = zipped.doOnNext { this.quotationResponse = it.first }
                .subscribe({
                    this.view?.hideProgress()
                    this.view?.showPurchaseSummary(it.first,
                            it.second, signUpPreferences.getMembershipName(), signUpPreferences.hasBINDiscount())
                }, { this.view?.showError(PolarisException.asPolarisException(it)) })
        subscriptions.add(subscribe)
    }

    override fun onContinueClick() {
        generalAnalyticsController.logECommerceEventsPurchaseSummary()

        quotationResponse?.let {
            paymentPreferences.price = it.nowAmount
            val memberInfo = userController.getMemberInfo()
            // No member info opens terms with false; member info without accepted terms opens
            // terms with true; accepted terms go straight to payment.
            if (memberInfo == null || !memberInfo.isHasAcceptedTermsAndConditions) {
                view?.showLiabilityWaiverAgreement(userController.getMemberInfo() != null)
            } else {
                showPayment()
            }
        }
    }

    override fun liabilityWaiverAgreementAccepted() {
        showPayment()
    }

    private fun showPayment() {
        // Stores the current epoch milliseconds as the terms acceptance time, both after the terms
        // screen and when terms were already accepted.
        signUpPreferences.setTermsConditionsAccepted(Calendar.getInstance(TimeZone.getTimeZone("GMT")).timeInMillis)
        view?.showPayment()
    }
}
