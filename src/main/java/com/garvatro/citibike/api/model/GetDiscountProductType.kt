/*
 * Wraps one product-type id under "id", listed in Discount.productTypes.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class GetDiscountProductType(

    @SerializedName("id")
    var id: String,
)
