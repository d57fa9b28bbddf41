/*
 * Rent result with an optional rental id and bike display id. RentFlow is a closed choice between
 * a rental id and a bike number, so a when over it needs only those two branches.
 */
package com.garvatro.citibike.api.model

data class RentResponse(
        val rentalId: String? = null,
        val bikeDisplayId: String? = null
) {
    sealed class RentFlow {
        data class RentalId(val rentalId:String):RentFlow()
        data class BikeNumber(val number:String):RentFlow()
    }
}
