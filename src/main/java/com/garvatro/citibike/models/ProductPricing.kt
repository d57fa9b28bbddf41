/*
 * Price of a product for one bike count, with totalAmount in cents.
 */
package com.garvatro.citibike.models

data class ProductPricing(
    val totalAmount: Int = 0,
    val numberOfConcurrentBikes: Int = 1
)
