/*
 * Options sent to buy a group ride: only typeId is required, paymentStrategy defaults to "o" and
 * the rest to null.
 */
package com.garvatro.citibike.api.model

data class PurchaseGroupRideSubscription(
    var typeId: String,
    var paymentStrategy: String = "o",
    var enableRenewalOnSubscriptionExpiry: Boolean? = null,
    var firstBikeKeyDistributionMode: String? = null,
    var numberOfConcurrentBikes: Int? = null)
