/*
 * Request body for changing billing: an optional ShippingAddress and an optional CreditCard, each
 * null until set.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

open class UpdateAccountBillingRequest {

    @SerializedName("address")
    var address: ShippingAddress? = null

    @SerializedName("creditCard")
    var creditCard: CreditCard? = null

    class CreditCard {

        /**
         * Month and year are plain Ints defaulting to 0, so an unset expiry is sent as 0 rather
         * than null.
         */
        @SerializedName("expirationYear")
        var expirationYear: Int = 0

        @SerializedName("number")
        var number: String? = null

        @SerializedName("holderName")
        var holderName: String? = null

        @SerializedName("securityCode")
        var securityCode: String? = null

        @SerializedName("expirationMonth")
        var expirationMonth: Int = 0
    }
}
