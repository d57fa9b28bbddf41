/*
 * Gson model holding one transit card number, kept as a string.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class CurrentTransitCard {
    @SerializedName("number")
    var number: String? = null
}
