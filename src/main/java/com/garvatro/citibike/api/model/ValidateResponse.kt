/*
 * Gson-mapped validation reply holding a list of violations, each pairing a code with a field;
 * EMAIL_ALREADY_USED names one known code.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

open class ValidateResponse {

    @SerializedName("violations")
    var violations: List<Violation> = arrayListOf()

    companion object {
        const val EMAIL_ALREADY_USED: String = "EMAIL_ALREADY_USED"
    }

    class Violation {
        @SerializedName("code")
        var code: String? = null

        @SerializedName("field")
        var field: String? = null
    }
}
