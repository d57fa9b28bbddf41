/*
 * Maps each one-letter wire code to a suspension constant; Gson yields null for unlisted codes.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

enum class SuspensionReason {
    @SerializedName("u") UNSUPPORTED,
    @SerializedName("c") CC_EXPIRED,
    @SerializedName("p") PAYMENT_FAILED,
    @SerializedName("s") STOLEN_BIKE,
    @SerializedName("m") MANUALLY_SUSPENDED
}
