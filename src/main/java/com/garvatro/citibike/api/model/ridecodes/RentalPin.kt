/*
 * Gson-mapped PIN details: pin and pinDurationMs are carried as strings defaulting to "0", while
 * eligibleBikeCount is numeric.
 */
package com.garvatro.citibike.api.model.ridecodes

import com.google.gson.annotations.SerializedName

data class RentalPin(
        @SerializedName("pin") var pin: String = "0",
        @SerializedName("pinDurationMs") var pinDurationMs: String = "0",
        @SerializedName("eligibleBikeCount") var eligibleBikeCount: Int = 0
)
