package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

/**
 * Registers the device's push token for the logged-in member.
 */
class FirebaseTokenRequest(
    @SerializedName("token")
    val token: String
)
