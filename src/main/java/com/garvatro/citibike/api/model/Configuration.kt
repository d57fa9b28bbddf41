/*
 * Pricing settings parsed by Gson; ebikeSurchargeFees has no SerializedName, so Gson matches it by
 * its property name.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

data class Configuration(@SerializedName("price")
                         var price: Int = 0,
                         @SerializedName("priceWithTax")
                         var priceWithTax: Int = 0,
                         @SerializedName("paymentStrategy")
                         var paymentStrategy: String? = null,
                         var ebikeSurchargeFees: Int = 0)
