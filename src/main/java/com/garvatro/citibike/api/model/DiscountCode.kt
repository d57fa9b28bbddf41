/*
 * Gson model wrapping one discount code, sent as field "code".
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

data class DiscountCode(
    @SerializedName("code")
    val code: String
)
