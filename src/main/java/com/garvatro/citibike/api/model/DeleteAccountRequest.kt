/*
 * Request body for deleting an account; currentPassword is serialized under the JSON key
 * "password".
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

open class DeleteAccountRequest {
    @SerializedName("username")
    var username: String? = null

    @SerializedName("password")
    var currentPassword: String? = null
}
