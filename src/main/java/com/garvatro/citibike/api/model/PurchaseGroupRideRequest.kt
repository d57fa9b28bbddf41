/*
 * Pairs a nullable member id with a non-null subscription, with no defaults.
 */
package com.garvatro.citibike.api.model

data class PurchaseGroupRideRequest(
        var memberId: String?,
        var subscription: PurchaseGroupRideSubscription
)
