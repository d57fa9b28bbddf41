package com.garvatro.citibike.api.model

/**
 * The subscription type in API payloads is the same shape as the app's product type model.
 */
typealias SubscriptionType = com.garvatro.citibike.models.SubscriptionType
