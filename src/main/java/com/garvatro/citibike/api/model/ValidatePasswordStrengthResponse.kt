/*
 * Wraps the check result, which Gson reads from the JSON field "responseObject" into body.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

data class ValidatePasswordStrengthResponse(

        @SerializedName("responseObject")
        val body: ValidatePasswordStrengthResponseBody

)
