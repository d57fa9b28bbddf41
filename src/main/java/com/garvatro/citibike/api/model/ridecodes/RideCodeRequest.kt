/*
 * Request body for a ride code, carrying an optional location, station id and subscription list,
 * all nullable so unset fields stay null.
 */
package com.garvatro.citibike.api.model.ridecodes

import com.garvatro.citibike.api.model.LatLong
import com.google.gson.annotations.SerializedName

open class RideCodeRequest {
    companion object {
        /**
         * Bike count each Subscription asks for unless another value is passed.
         */
        const val NUMBER_OF_BIKES = 1
    }

    @SerializedName("location") var location: LatLong? = null
    @SerializedName("stationId") var stationId: Int? = null
    @SerializedName("subscriptions") var subscriptions: List<Subscription>? = null

    /**
     * A subscription id is optional here, unlike SubscriptionId, which defaults to "0".
     */
    class Subscription(
        @SerializedName("numberOfBikes") val numberOfBikes: Int = NUMBER_OF_BIKES,
        @SerializedName("id") val id: String? = null)
}
