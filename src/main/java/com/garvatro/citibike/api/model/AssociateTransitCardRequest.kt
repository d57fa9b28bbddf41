/*
 * Gson request body that links a transit card, given by its number, to a member id.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class AssociateTransitCardRequest {

    @SerializedName("memberId")
    var memberId: String? = null

    @SerializedName("transitCard")
    var transitCard: TransitCard? = null

    class TransitCard {
        @SerializedName("number")
        var number: String? = null
    }
}
