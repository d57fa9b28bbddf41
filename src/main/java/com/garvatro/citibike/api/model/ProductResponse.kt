/*
 * Holds the Product list that Gson reads from the JSON field "types"; it starts as an empty list.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

data class ProductResponse(

        @SerializedName("types")
        var products: List<Product> = listOf()) {

    /**
     * Shared string codes for product groups, payment schedules, renewal modes and a required
     * member field.
     */
    companion object {
        const val REGISTRATION_PRODUCTS = "registration"
        const val RENEWAL_PRODUCTS = "renewal"
        const val THREE_TIME_PAYMENT = "t"
        const val TWELVE_TIME_PAYMENT = "m"
        const val ONE_TIME_PAYMENT = "o"
        const val RENEWAL_ON_REQUEST = "r"
        const val RENEWAL_ON_EXPIRE = "s"
        const val REQUIRED_MEMBER_FIELDS_SHIPPING_ADDRESS = "shippingAddress"
    }
}
