/*
 * Holds the strength check's outcome: a warning, a list of suggestions, a Strength rating, and the
 * isValid flag read into valid. Gson maps each from its JSON key.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

data class ValidatePasswordStrengthResponseBody(

        @SerializedName("warning")
        val warning: String,

        @SerializedName("suggestions")
        val suggestions: List<String> = emptyList(),

        @SerializedName("strength")
        val strength: Strength,

        @SerializedName("isValid")
        val valid: Boolean

)
