/*
 * Promotion fields are all nullable, so they stay null when unset; CREDIT_CARD_BIN is a shared
 * string constant.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

data class Promotion(
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("code")
        var code: String? = null,
        @SerializedName("type")
        var type: String? = null
) {
    companion object {
        const val CREDIT_CARD_BIN = "CREDIT_CARD_BIN"
    }

}
