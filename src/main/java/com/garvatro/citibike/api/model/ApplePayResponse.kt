/*
 * Mutable Gson model whose fields are set by their annotated keys. deleted starts as false and
 * both strings start as null.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class ApplePayResponse {
    @SerializedName("deleted") var deleted = false
    @SerializedName("deviceAccountNumber") var deviceAccountNumber: String? = null
    @SerializedName("holderName") var holderName: String? = null
}
