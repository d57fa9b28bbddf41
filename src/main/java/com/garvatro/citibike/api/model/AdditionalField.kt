/*
 * Gson model pairing a nullable code with a nullable value. Neither property has a default.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

data class AdditionalField (
        @SerializedName(AdditionalField.CODE) val code: String?,
        @SerializedName(AdditionalField.VALUE) val value: String?
) {
    companion object {
        private const val CODE = "code"
        private const val VALUE = "value"
    }
}
