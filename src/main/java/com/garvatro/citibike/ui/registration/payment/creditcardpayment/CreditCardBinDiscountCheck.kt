/*
 * Reports whether the first quotation line has any discount whose promotion type is
 * CREDIT_CARD_BIN; a response with no lines gives false.
 */
package com.garvatro.citibike.ui.registration.payment.creditcardpayment

import com.garvatro.citibike.api.model.QuotationResponse

internal object CreditCardBinDiscountCheck : (QuotationResponse) -> Boolean {
    override fun invoke(quotationResponse: QuotationResponse): Boolean {
        return if (quotationResponse.lines.size > 0) {
            var containsBinCode = false
            quotationResponse.lines[0].discountDetails.forEach {
                if (it.promotion?.type == "CREDIT_CARD_BIN") {
                    containsBinCode = true
                    // This ends only the current lambda call, so the remaining discounts are still
                    // visited, but the result stays true once set.
                    return@forEach
                }
            }
            containsBinCode
        } else false
    }
}
