/*
 * Reward discount read from JSON, reporting how far through its rides it is and whether any
 * remain.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

data class RewardDiscount(
        @SerializedName("friendlyName")
        val title: String,
        @SerializedName("friendlyDescription")
        val description: String = "",
        @SerializedName("totalRides")
        val totalRides: Int,
        @SerializedName("remainingRides")
        val remainingRides: Int = 0
) {
    /**
     * @return [Float] number between 0 and 1
     */
    fun getProgress(): Float {
        // The divisor is at least 1, so zero total rides cannot divide by zero; e.g. total 4 and
        // remaining 1 gives 1 - 0.25 = 0.75.
        return 1f - remainingRides.toFloat() / Math.max(1, totalRides)
    }

    fun isActive(): Boolean {
        return remainingRides > 0
    }

}
