/*
 * Wraps the API's closed-rental list and data-warehouse flag; the rentals wrapper and its inner
 * list may both be null.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class ClosedRentalResponse(
        @field:SerializedName("dataWarehouseAvailable")
    var dataWarehouseAvailable: Boolean = false,
        @field:SerializedName("rentals")
    val rentals: Rentals?
) {

    class Rentals(
            val rentalsList: List<ClosedRental>?
    )
}
