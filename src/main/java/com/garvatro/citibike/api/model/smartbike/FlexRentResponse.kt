/*
 * Holds a flex rental result, which is a rental id that may be null.
 */
package com.garvatro.citibike.api.model.smartbike

class FlexRentResponse {
    var rentalId: String? = null
}
