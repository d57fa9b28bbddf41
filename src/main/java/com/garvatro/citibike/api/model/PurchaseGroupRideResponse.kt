/*
 * Holds a group ride purchase reply that Gson fills from JSON keys named like each property. Every
 * amount is an Int that stays 0 when its key is absent, and both ids stay null.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

data class PurchaseGroupRideResponse(
    @SerializedName("salesOrderId")
    var salesOrderId: String? = null,

    @SerializedName("accountNumber")
    var accountNumber: String? = null,

    @SerializedName("totalAmount")
    var totalAmount: Int = 0,

    @SerializedName("nowAmount")
    var nowAmount: Int = 0,

    @SerializedName("laterAmount")
    var laterAmount: Int = 0,

    @SerializedName("totalDiscount")
    var totalDiscount: Int = 0,

    @SerializedName("totalOriginalAmount")
    var totalOriginalAmount: Int = 0,

    @SerializedName("totalTaxableAmount")
    var totalTaxableAmount: Int = 0,

    @SerializedName("totalTaxAmount")
    var totalTaxAmount: Int = 0,

    @SerializedName("lines")
    var lines: List<SubscriptionResponse.Line> = listOf()
) {
}
