/*
 * A bike whose displayNumber is read from the JSON key displayedNumber and may be null.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class RentalBike(
        @SerializedName("displayedNumber")
        val displayNumber: String? = null
)
