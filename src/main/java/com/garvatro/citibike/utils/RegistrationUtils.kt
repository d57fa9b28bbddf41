/*
 * Builds registration API requests: quotation requests and quick-renew subscription requests, plus
 * helpers that slice card numbers. The model-based quotation overloads read the sign-up model and
 * pass its fields to the field-based builder. That builder fills a single line item and takes the
 * tax code from the first tax region in the list.
 */
package com.garvatro.citibike.utils

import android.text.TextUtils
import com.garvatro.citibike.api.model.QuotationRequest
import com.garvatro.citibike.api.model.SubscriptionRequest
import com.garvatro.citibike.api.model.TaxRegion
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.ui.registration.payment.PaymentMVP

object RegistrationUtils {

    /*********
     * Quotations
     */
    fun makeQuotationRequest(signUpModel: PaymentMVP.SignUpModel, userController: UserController): QuotationRequest {
        // Quotes without a card, so creditCardBin is sent as 0.
        return makeQuotationRequest(signUpModel, 0, userController)
    }

    fun makeQuotationRequest(signUpModel: PaymentMVP.SignUpModel, creditCardBin: Int, userController: UserController): QuotationRequest {
        return makeQuotationRequest(signUpModel.getMembershipId(),
                signUpModel.getPaymentStrategy(),
                signUpModel.getGiftCode(),
                creditCardBin,
                signUpModel.getAvailableTaxRegions(),
                signUpModel.getNumberOfConcurrentBikes(),
                userController)
    }

    fun makeQuotationRequest(membershipId: String?, paymentStrategy: String?, giftCode: String?, creditCardBin: Int, taxRegionList: List<TaxRegion>?,
                             numberOfConcurrentBikes: Int, userController: UserController): QuotationRequest {
        val request = QuotationRequest()
        val tr = TaxRegion()
        // With a null or empty region list, the tax region is still attached but its code is null.
        tr.code = getLocalTaxCode(taxRegionList)
        request.taxRegion = tr
        request.creditCardBin = creditCardBin

        val subscription = QuotationRequest.Subscription()
        subscription.typeId = membershipId
        subscription.paymentStrategy = paymentStrategy
        subscription.numberOfConcurrentBikes = numberOfConcurrentBikes
        // An empty gift code is skipped, so the redemption number stays unset rather than being
        // sent empty.
        if (giftCode != null && giftCode.length != 0) {
            subscription.giftCertificateRedemptionNumber = giftCode
        }
        val lines = QuotationRequest.Lines()
        lines.subscription = subscription
        // The request always holds exactly one line, so its external id is fixed at 1.
        lines.externalId = "1"
        // Lines for guests carry no member id; for logged-in users the id comes from the
        // controller.
        if (userController.isLoggedIn()) {
            lines.memberId = userController.memberId()
        }
        request.lines = arrayOf(lines)
        return request
    }

    fun getLocalTaxCode(taxRegionList: List<TaxRegion>?): String? {
        // Only the first region counts; a null list, an empty list or a null first element all
        // give null.
        return taxRegionList?.getOrNull(0)?.code
    }

    fun makeSubscriptionRequestForQuickRenew(memberAccessToken: String, memberId: String,
                                             paymentStrategy: String, taxCode: String?, membershipId: String,
                                             renewalFlag: String?, numberOfConcurrentBikes: Int): SubscriptionRequest {
        val sr = SubscriptionRequest()
        sr.memberAccessToken = memberAccessToken
        val tr = TaxRegion()
        // A null or empty tax code leaves the region code unset, but the region object is still
        // sent.
        if (!TextUtils.isEmpty(taxCode)) {
            tr.code = taxCode
        }
        val line = SubscriptionRequest.Line()
        val subscription = SubscriptionRequest.Subscription()
        subscription.paymentStrategy = paymentStrategy
        subscription.typeId = membershipId
        if (!TextUtils.isEmpty(renewalFlag)) {
            // Any non-empty flag sets the field: exactly s gives true, anything else such as S or
            // n gives false; null or empty leaves it unset.
            subscription.enableRenewalOnSubscriptionExpiry = renewalFlag == "s"
        }
        subscription.numberOfConcurrentBikes = numberOfConcurrentBikes
        line.subscription = subscription
        line.memberId = memberId
        val lines = ArrayList<SubscriptionRequest.Line>()
        lines.add(line)
        sr.taxRegion = tr
        sr.lines = lines
        return sr
    }

    fun getFirst6(cardNumber: String): String {
        // For 4111222233334444 this gives 411122; input shorter than six characters comes back
        // whole.
        return cardNumber.substring(0, Math.min(6, cardNumber.length))
    }

    fun getLast4(cardNumber: String): String {
        // For a 16-character number the start index is 12, giving the last four; input under four
        // characters comes back whole.
        return cardNumber.substring(Math.max(cardNumber.length - 4, 0), cardNumber.length)
    }
}
