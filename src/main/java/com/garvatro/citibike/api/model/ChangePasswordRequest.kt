/*
 * Gson request body carrying a username, its current password and the replacement password.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class ChangePasswordRequest {
    @SerializedName("username")
    var username: String? = null

    @SerializedName("currentPassword")
    var currentPassword: String? = null

    @SerializedName("newPassword")
    var newPassword: String? = null
}
