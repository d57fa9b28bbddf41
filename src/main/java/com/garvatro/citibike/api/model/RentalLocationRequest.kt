/*
 * Request body pairing a rental identifier with its path of locations for Gson.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class RentalLocationRequest {

    @SerializedName("rentalId")
    var rentalId: String? = null

    /**
     * Sent under the JSON key rentalPath and defaults to an empty list rather than null.
     */
    @SerializedName("rentalPath")
    var locations: List<Location> = listOf()

}
