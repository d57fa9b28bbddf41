/*
 * Response that maps access_token to accessToken, which stays null when the field is missing.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordResponse(
    @SerializedName("access_token") val accessToken: String? = null
)
