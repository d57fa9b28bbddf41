/*
 * Holds the password to check, which Gson writes under the JSON key "password".
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

data class ValidatePasswordStrengthRequest(

        @SerializedName("password")
        val password: String

)
