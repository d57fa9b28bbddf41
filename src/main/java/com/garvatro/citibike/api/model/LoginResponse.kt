/*
 * Login reply whose three fields are nullable and default to null, so missing keys stay null.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName(FIREBASE_TOKEN) val firebaseToken: String? = null,
    @SerializedName(MEMBER_ACCESS_TOKEN) val memberAccessToken: MemberAccessToken? = null,
    @SerializedName(MEMBER) val member: Member? = null
) {
    /**
     * These constants supply the JSON key names used by the annotations above.
     */
    companion object {
        private const val FIREBASE_TOKEN = "firebaseToken"
        private const val MEMBER_ACCESS_TOKEN = "memberAccessToken"
        private const val MEMBER = "member"
    }
}
