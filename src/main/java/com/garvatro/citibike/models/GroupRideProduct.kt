/*
 * Describes a group ride offer. Its title and subtitle come from the subscription's additional
 * fields, falling back to the subscription's name and description. getCost formats the price for a
 * chosen bike count in the product's currency.
 */
package com.garvatro.citibike.models

import java.text.NumberFormat
import java.util.Currency

data class GroupRideProduct(
    val currency: String = "USD",
    val subscriptionType: SubscriptionType = SubscriptionType(),
    val prices: List<ProductPricing> = emptyList(),
    var creditCardDetails: CreditCardDetails = CreditCardDetails()
) {
    val title: String
        get() = subscriptionType.additionalFields.find { it.code == TITLE_KEY }?.value ?: subscriptionType.name
    val subTitle: String
        get() = subscriptionType.additionalFields.find { it.code == SUBTITLE_KEY }?.value ?: subscriptionType.description
    val maxNumOfConcurrentBikes: Int
        get() = subscriptionType.maximumNumberOfConcurrentBikes

    fun getCost(numOfBikes: Int): String {
        // Prices are stored in cents
        val cost = prices.find { it.numberOfConcurrentBikes == numOfBikes }!!.totalAmount / 100.0
        val nf: NumberFormat = NumberFormat.getCurrencyInstance()
        nf.maximumFractionDigits = 2
        nf.currency = Currency.getInstance(currency)
        return nf.format(cost)
    }

    companion object {
        const val TITLE_KEY = "polaris.title"
        const val SUBTITLE_KEY = "polaris.subtitle"
    }
}
