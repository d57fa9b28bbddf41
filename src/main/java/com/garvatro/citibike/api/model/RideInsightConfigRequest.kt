/*
 * Request body switching ride insights on or off through the rideInsightsEnabled JSON field.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

data class RideInsightConfigRequest(
        @SerializedName("rideInsightsEnabled")
        val rideInsightsEnabled: Boolean
)
