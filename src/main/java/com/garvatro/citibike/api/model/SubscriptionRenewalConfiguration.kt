/*
 * Gson-mapped renewal settings for a subscription: whether renewal can be toggled, whether it is
 * on, the renewal value and subscription type.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class SubscriptionRenewalConfiguration {

    /**
     * Read from the JSON key canToggleRenewal and starts as false.
     */
    @SerializedName("canToggleRenewal")
    var isCanToggleRenewal = false

    @SerializedName("enabled")
    var isEnabled = false

    @SerializedName("renewal")
    var renewal: String? = null

    @SerializedName("subscriptionType")
    var subscriptionType: SubscriptionType? = null

}
