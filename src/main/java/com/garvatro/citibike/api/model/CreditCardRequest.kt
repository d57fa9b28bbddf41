/*
 * Mutable request body for card details; each field starts at 0 or null, is set after
 * construction, and is serialized under its annotated name.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class CreditCardRequest {

    @SerializedName("expirationMonth")
    var expirationMonth = 0
    @SerializedName("expirationYear")
    var expirationYear = 0
    @SerializedName("first6")
    var first6: String? = null
    @SerializedName("holderName")
    var holderName: String? = null
    @SerializedName("last4")
    var last4: String? = null
    @SerializedName("number")
    var number: String? = null
}
