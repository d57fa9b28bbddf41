/*
 * Carries a discount code with an optional member, which defaults to null.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class GetDiscountRequest(

    @SerializedName("member")
    var member: GetDiscountMember? = null,

    @SerializedName("code")
    var code: String,
) {
    /**
     * Declared in the body rather than the constructor, so it always starts as "MOBILE".
     */
    @SerializedName("endpoint")
    var endpoint: String = "MOBILE"
}
