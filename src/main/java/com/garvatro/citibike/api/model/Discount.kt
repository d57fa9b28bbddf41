/*
 * Gson maps a discount's type, its integer amount and a list of product-type ids.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class Discount(

    @SerializedName("type")
    var type: String,

    @SerializedName("amount")
    var amount: Int,

    @SerializedName("productTypes")
    var productTypes: List<GetDiscountProductType>,
)
