/*
 * Gson-mapped subscription id held as a string, defaulting to "0".
 */
package com.garvatro.citibike.api.model.ridecodes

import com.google.gson.annotations.SerializedName

data class SubscriptionId(
        @SerializedName("id") var id: String = "0"
)
