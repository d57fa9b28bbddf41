package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

/**
 * Date of birth with a 1-based month.
 */
class Birthday {
    /**
     * A field missing from the JSON keeps its initial 0.
     */
    @SerializedName("day")
    var day: Int = 0

    @SerializedName("month")
    var month: Int = 0

    @SerializedName("year")
    var year: Int = 0
}
