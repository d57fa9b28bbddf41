/*
 * Gson wrapper whose "discount" key holds one non-null Discount object.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class GetDiscountResponse(
    @SerializedName("discount")
    var discount: Discount,
)
