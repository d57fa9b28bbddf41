/*
 * Token data from JSON; every field is a nullable String, expiresOnMs included.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class MemberAccessToken {
    @SerializedName("access_token")
    var accessToken: String? = null

    @SerializedName("expires_on")
    var expiresOn: String? = null

    @SerializedName("expiresOnMs")
    var expiresOnMs: String? = null
}
