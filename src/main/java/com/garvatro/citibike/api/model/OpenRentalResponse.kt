/*
 * Maps each key under JSON "rentals" to its list of open rentals.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class OpenRentalResponse(
        @SerializedName("rentals")
        val rentals: Map<String, List<OpenRental>> = mapOf()
)
