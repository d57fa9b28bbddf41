/*
 * Accepts a closed rental, open rentals and statistics as one callback and discards all three.
 */
package com.garvatro.citibike.ui.main

import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.api.model.ClosedRentalStatistics
import com.garvatro.citibike.api.model.OpenRental

/**
 * Subscription no-op callback for rentals.
 */
internal object SubscribeRentalsNoOp :
    (ClosedRental, List<OpenRental>, ClosedRentalStatistics) -> Unit {
    /**
     * It returns Unit, so the combined result carries no data.
     */
    override fun invoke(
        t1: ClosedRental,
        t2: List<OpenRental>,
        t3: ClosedRentalStatistics
    ) {
    }
}
