/*
 * Pairs a product type, read from the JSON key subscriptionType, with a renewal string. Both have
 * defaults, so the class can be built with no arguments.
 */
package com.garvatro.citibike.api.model

import com.garvatro.citibike.extensions.emptyString
import com.google.gson.annotations.SerializedName

data class RenewalConfiguration(
        @SerializedName("subscriptionType") var productType: ProductType? = ProductType(),
        var renewal: String = emptyString()
) {

}
