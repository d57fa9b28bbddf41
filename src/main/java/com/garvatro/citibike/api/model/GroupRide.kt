package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

/**
 * Group ride data.
 */
data class GroupRide(
    @SerializedName("id") val id: String? = null,
    @SerializedName("currentSubscription") val currentSubscription: CurrentSubscription = CurrentSubscription(),
)
