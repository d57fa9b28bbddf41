package com.garvatro.citibike.ui.main

import com.garvatro.citibike.models.MapLocation
import com.garvatro.citibike.models.Station

/**
 * Casts the location to a station.
 */
internal object UnlockBikeWithCodeStationCast : (MapLocation?) -> Station {
    /**
     * Throws if the location is not a Station; run it only after the null filter.
     */
    override fun invoke(p1: MapLocation?) = p1 as Station
}
