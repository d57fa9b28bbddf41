/*
 * Holds a payment card that Gson reads from JSON: number, holder, expiry and flags, and it derives
 * the number's last four characters.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

data class CreditCardResponse(
    @SerializedName("number")
    var number: String? = null,

    @SerializedName("holderName")
    var holderName: String? = null,

    @SerializedName("expirationMonth")
    var expirationMonth: String? = null,

    @SerializedName("expirationYear")
    var expirationYear: String? = null,

    @SerializedName("numberDeleted")
    var numberDeleted: Boolean = false,

    @SerializedName("mandatoryUpdateOnNextSubscriptionPurchase")
    var mandatoryUpdateOnNextSubscriptionPurchase: Boolean = false,

    @SerializedName("mandatoryCardSecurityCode")
    var mandatoryCardSecurityCode: Boolean? = null
) {
    fun getLastFourDigits(): String {
        // A number shorter than four characters comes back whole, so "12" gives "12". A null
        // number gives "0000".
        return number?.takeLast(4) ?: "0000"
    }
}
