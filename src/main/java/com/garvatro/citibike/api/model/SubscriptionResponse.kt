/*
 * Gson model for an order pricing response: top-level totals, a per-tax breakdown in taxes, and
 * lines. Each Line links a member to a Subscription (with its Type), an optional Helmet, its
 * DiscountDetail entries (each with a Promotion) and a Tax code. Amount fields are nullable Ints,
 * so an absent amount is null rather than zero. nowAmount appears at order, line and discount
 * level, while laterAmount exists only on the order totals.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class SubscriptionResponse {

    @SerializedName("salesOrderId")
    var salesOrderId = "0"

    @SerializedName("accountNumber")
    var accountNumber: String? = null

    @SerializedName("totalOriginalAmount")
    var totalOriginalAmount: Int? = null

    @SerializedName("totalTaxAmount")
    var totalTaxAmount: Int? = null

    @SerializedName("totalTaxableAmount")
    var totalTaxableAmount: Int? = null

    @SerializedName("totalDiscount")
    var totalDiscount: Int? = null

    @SerializedName("totalAmount")
    var totalAmount: Int? = null

    @SerializedName("nowAmount")
    var nowAmount: Int? = null

    @SerializedName("laterAmount")
    var laterAmount: Int? = null

    /**
     * Gson builds this class through its no-arg constructor, so a missing taxes or lines key keeps
     * the empty list and callers can iterate without a null check.
     */
    @SerializedName("taxes")
    var taxes: List<Taxis> = emptyList()

    @SerializedName("lines")
    var lines: List<Line> = emptyList()

    class Type {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("id")
        var id: String? = null
    }

    class Helmet {
        @SerializedName("size")
        var size: String? = null
    }

    class Subscription {
        @SerializedName("id")
        var id: String? = null

        /**
         * Non-null Int: an absent key reads as 0 concurrent bikes rather than unknown.
         */
        @SerializedName("numberOfConcurrentBikes")
        var numberOfConcurrentBikes = 0

        @SerializedName("type")
        var type: Type? = null
    }

    class Taxis {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("code")
        var code: String? = null

        /**
         * A Float, unlike the nullable Int amounts, so a missing rate reads as 0f.
         */
        @SerializedName("rate")
        var rate = 0f

        @SerializedName("taxableNowAmount")
        var taxableNowAmount: Int? = null

        @SerializedName("taxNowAmount")
        var taxNowAmount: Int? = null

        @SerializedName("taxableAmount")
        var taxableAmount: Int? = null

        @SerializedName("taxAmount")
        var taxAmount: Int? = null

    }

    class Line {
        @SerializedName("lineNumber")
        var lineNumber: String? = null

        @SerializedName("memberId")
        var memberId: String? = null

        @SerializedName("helmet")
        var helmet: Helmet? = null

        @SerializedName("subscription")
        var subscription: Subscription? = null

        @SerializedName("originalAmount")
        var originalAmount: Int? = null

        @SerializedName("discount")
        var discount: Int? = null

        @SerializedName("amount")
        var amount: Int? = null

        @SerializedName("nowAmount")
        var nowAmount: Int? = null

        @SerializedName("originalNowAmount")
        var originalNowAmount: Int? = null

        /**
         * Empty when the line has no discounts, by the same default rule as taxes and lines.
         */
        @SerializedName("discountDetails")
        var discountDetails: List<DiscountDetail> = emptyList()

        @SerializedName("tax")
        var tax: Tax? = null
    }

    class DiscountDetail {
        @SerializedName("amount")
        var amount: Int? = null

        @SerializedName("nowAmount")
        var nowAmount: Int? = null

        @SerializedName("promotion")
        var promotion: Promotion? = null

        @SerializedName("type")
        var type: String? = null


    }

    class Promotion {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("code")
        var code: String? = null


    }

    class Tax {
        @SerializedName("code")
        var code: String? = null
    }
}
