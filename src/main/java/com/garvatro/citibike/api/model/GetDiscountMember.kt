/*
 * Wraps one member id under "id", nested in GetDiscountRequest.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class GetDiscountMember(

    @SerializedName("id")
    var id: String,
)
