/*
 * Password strength levels, each mapped by Gson to a JSON name written exactly as the constant.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

/**
 * Declaration order sets the ordinals, from WEAK at 0 up to VERY_STRONG at 4.
 */
enum class Strength {

    @SerializedName("WEAK")
    WEAK,

    @SerializedName("FAIR")
    FAIR,

    @SerializedName("GOOD")
    GOOD,

    @SerializedName("STRONG")
    STRONG,

    @SerializedName("VERY_STRONG")
    VERY_STRONG

}
