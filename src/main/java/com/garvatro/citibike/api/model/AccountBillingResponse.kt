/*
 * Gson model for account billing data. Every part is nullable and defaults to null, so any key
 * missing from the JSON stays null.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

data class AccountBillingResponse(
        @SerializedName(CREDIT_CARD) var creditCard: CreditCardResponse? = null,
        @SerializedName(APPLE_PAY) var applePay: ApplePayResponse? = null,
        @SerializedName(ADDRESS) var address: ShippingAddress? = null
) {
    /**
     * These private constants hold the JSON key names used by the annotations above.
     */
    companion object {
        private const val CREDIT_CARD = "creditCard"
        private const val APPLE_PAY = "applePay"
        private const val ADDRESS = "address"
    }
}
