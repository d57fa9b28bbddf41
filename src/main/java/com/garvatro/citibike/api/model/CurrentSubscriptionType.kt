/*
 * Describes a subscription type that Gson reads from JSON: activation strategy, configuration,
 * description, id, name and the minimum delay between rentals in milliseconds, which defaults to
 * 0.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class CurrentSubscriptionType {
    @SerializedName("activationStrategy")
    var activationStrategy: String? = null

    @SerializedName("configuration")
    var configuration: Configuration? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("minimumDelayBetweenRentalsMs")
    var minimumDelayBetweenRentalsMs: Long = 0

    @SerializedName("name")
    var name: String? = null

    /**
     * These are single-letter codes private to this class. TWELVE_TIME_PAYMENT and PURCHASE_2 both
     * equal "m".
     */
    companion object {
        private const val ONE_TIME_PAYMENT = "o"
        private const val TWELVE_TIME_PAYMENT = "m"
        private const val THREE_TIME_PAYMENT = "t"
        private const val FIRST_RENTAL = "r"
        private const val PURCHASE = "p"
        private const val PURCHASE_2 = "m"
    }
}
