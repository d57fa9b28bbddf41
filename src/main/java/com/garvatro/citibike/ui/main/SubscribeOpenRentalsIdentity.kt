package com.garvatro.citibike.ui.main

import com.garvatro.citibike.api.model.OpenRental

/**
 * Subscription identity callback for open rentals.
 */
internal object SubscribeOpenRentalsIdentity : (List<OpenRental>, Unit) -> List<OpenRental> {
    /**
     * Keeps the open rentals and ignores the Unit from the combined source.
     */
    override fun invoke(t1: List<OpenRental>, t2: Unit) = t1
}
