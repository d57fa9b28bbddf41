/*
 * Gson-mapped rental entry from a ride-code response, holding error strings, the subscription id,
 * the PIN details and a nullable result string.
 */
package com.garvatro.citibike.api.model.ridecodes

import com.google.gson.annotations.SerializedName

data class Rental(
        @SerializedName("errors") var errors: List<String> = ArrayList(),
        @SerializedName("subscription") var subscription: SubscriptionId = SubscriptionId(),
        @SerializedName("rentalPin") var rentalPin : RentalPin = RentalPin(),
        @SerializedName("result") var result: String? = null
)
