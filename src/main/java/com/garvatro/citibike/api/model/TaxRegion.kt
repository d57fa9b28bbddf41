package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

/**
 * Tax region the server prices a purchase for; only the code is sent back.
 */
class TaxRegion {
    /**
     * Null until set; it is the only field of the region.
     */
    @SerializedName("code")
    var code: String? = null
}
