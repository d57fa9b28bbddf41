/*
 * Drives the promo-code screen. It keeps the attached view and a product title, and checks a code
 * by asking the API for a quotation. On success it writes the code, its display name and its
 * amount into the purchase model. onCreateView must run before validateDiscountCode, which reads
 * the title, and onDestroyView detaches the view and drops pending requests. Analytics events are
 * logged when the screen opens, when a code is submitted and when its result arrives.
 */
package com.garvatro.citibike.ui.registration.discount

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.QuotationResponse
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.utils.RegistrationUtils
import rx.Observable
import rx.subscriptions.CompositeSubscription

class DiscountPresenter(private val interactor: ApiInteractor,
                        private val purchaseModel: DiscountMVP.Model,
                        private val userController: UserController,
                        private val generalAnalyticsController: GeneralAnalyticsController) : DiscountMVP.Presenter {

    /**
     * Nullable so that callbacks arriving after onDestroyView reach no view; every use goes
     * through a safe call.
     */
    private var view: DiscountMVP.View? = null
    /**
     * Set only in onCreateView. Reading it before that throws
     * UninitializedPropertyAccessException, so validateDiscountCode needs onCreateView to have run
     * first.
     */
    private lateinit var membershipTitle: String

    /**
     * Holds the in-flight quotation request so that onDestroyView can cancel it.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    override fun onCreateView(view: MVP.View) {
        // Passes an empty title, so the analytics calls receive a blank product name.
        onCreateView(view, "")
    }

    override fun onCreateView(view: MVP.View, productTitle: String) {
        membershipTitle = productTitle
        // The cast throws ClassCastException if the given view is not a DiscountMVP.View.
        this.view = view as DiscountMVP.View
        if (productTitle.isNotBlank()) {
            generalAnalyticsController.logECommerceEventsAddPromoCode(membershipTitle)
        } else {
            generalAnalyticsController.logECommerceEventsAddPromoCode(membershipTitle)
        }
    }

    override fun onDestroyView() {
        // clear() unsubscribes pending requests but leaves the composite usable, so a later
        // onCreateView and validateDiscountCode can add new ones.
        subscriptions.clear()
        view = null
    }

    override fun validateDiscountCode(id: String, code: String) {
        // Progress is shown before the request; both the success and the error callback turn it
        // off again.
        view?.showProgress(true)
        if (membershipTitle.isNotBlank()) {
            generalAnalyticsController.logECommerceEventsRedeemPromoCode(membershipTitle)
        } else {
            generalAnalyticsController.logECommerceEventsRedeemPromoCode(membershipTitle)
        }
        // The success and the failure branch each hide progress and report the outcome to
        // analytics. Failure covers network errors, codes the API marks with errors and malformed
        // responses.
        val subscription = isDiscountCodeValid(id, code).subscribe(
                { detail ->
                    view?.showProgress(false)
                    purchaseModel.setGiftCode(code)
                    // Falls back to the raw code when the detail has no promotion or the promotion
                    // has no name; for example, code SPRING with no promotion is stored with the
                    // name SPRING.
                    purchaseModel.setGiftCodeName(detail.promotion?.name ?: code)
                    purchaseModel.setAmount(detail.amount)
                    view?.showDiscountCodeValid()
                    if (membershipTitle.isNotBlank()) {
                        generalAnalyticsController.logECommerceEventsPromoCodeResponse(membershipTitle, true)
                    } else {
                        generalAnalyticsController.logECommerceEventsPromoCodeResponse(membershipTitle, true)
                    }
                },
                {
                    _ ->
                    view?.showProgress(false)
                    // Reached for any error from the quotation chain, including the
                    // NoSuchElementException that single() raises when the filter rejects the
                    // item.
                    view?.showDiscountCodeError()
                    if (membershipTitle.isNotBlank()) {
                        generalAnalyticsController.logECommerceEventsPromoCodeResponse(membershipTitle, false)
                    } else {
                        generalAnalyticsController.logECommerceEventsPromoCodeResponse(membershipTitle, false)
                    }
                }
        )
        // Added after subscribe so that onDestroyView's clear() can cancel the request.
        subscriptions.add(subscription)
    }

    /**
     * Emits the first discount detail of the first quotation line, or fails. When that detail
     * carries errors, the filter drops the item and, with nothing left, single() signals
     * NoSuchElementException. Empty lines or discountDetails make the indexing throw, which RxJava
     * also routes to onError.
     */
    private fun isDiscountCodeValid(id: String, code: String): Observable<QuotationResponse.DiscountDetail> {
        // Tax regions are read from the purchase model at the moment of the request; the other
        // arguments are passed to makeQuotationRequest as written.
        val quotationRequest = RegistrationUtils.makeQuotationRequest(id, "o", code, 0, purchaseModel.getAvailableTaxRegions(), 1, userController)
        val discountList = interactor.quotation(quotationRequest)
                .filter { it.lines[0].discountDetails[0].errors == null }
                .map { it.lines.first().discountDetails.first() }
                .single()

        return discountList
    }

    override fun onDiscountCodeChanged(code: String) {
        // The button is enabled from three characters: AB keeps it off, ABC turns it on. No other
        // check is made before submission.
        view?.enableButton(code.length >= 3)
    }
}
