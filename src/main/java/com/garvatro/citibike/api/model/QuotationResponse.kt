/*
 * Mirrors a quotation result, with order-wide totals and taxes at the top and then one Line per
 * quoted item, each with its own amounts, line tax, discounts and subscription. Amount fields are
 * Int and default to 0. The arrays other than errors default to empty, so callers can iterate them
 * without null checks.
 */
package com.garvatro.citibike.api.model

class QuotationResponse {

    var nowAmount: Int = 0
    var totalAmount: Int = 0
    var laterAmount: Int = 0
    var totalDiscount: Int = 0
    var totalOriginalAmount: Int = 0
    var totalTaxableAmount: Int = 0
    var totalTaxAmount: Int = 0
    var taxes: Array<Tax> = arrayOf()
    var lines: Array<Line> = arrayOf()

    class Tax {
        var name: String? = null
        var code: String? = null
        var taxableNowAmount: Int = 0
        var taxNowAmount: Int = 0
        var taxableAmount: Int = 0
        var taxAmount: Int = 0
        // Unlike the Int amounts, the rate is a Float, and it defaults to 0.
        var rate: Float = 0.toFloat()
    }

    class Line {
        var subscription: Subscription? = null
        var amount: Int = 0
        var originalNowAmount: Int = 0
        var discount: Int = 0
        var discountDetails: Array<DiscountDetail> = arrayOf()
        var nowAmount: Int = 0
        var originalAmount: Int = 0
        var lineTax: LineTax? = null
        var externalId: String? = null
        /**
         * Reuses the request's Helmet type rather than declaring a separate response type.
         */
        var helmet: QuotationRequest.Helmet? = null
    }

    class DiscountDetail {
        var type: String? = null
        /**
         * Nullable, unlike discountDetails and the other arrays here, which default to empty.
         */
        var errors: Array<String>? = null
        var amount: Int = 0
        var nowAmount: Int = 0
        var promotion: Promotion? = null
    }

    class LineTax {
        var code: String? = null
        var amount: Int = 0
        var nowAmount: Int = 0
    }

    class Promotion {
        var name: String? = null
        var type: String? = null
        var code: String? = null


        companion object {
            const val CREDIT_CARD_BIN = "CREDIT_CARD_BIN"
        }


    }

    class Subscription {
        var type: Type? = null
        /**
         * Defaults to 1 here, while the request's Subscription defaults to 0.
         */
        var numberOfConcurrentBikes: Int = 1
    }

    class Type {
        var name: String? = null
        var id: String? = null


    }
}
