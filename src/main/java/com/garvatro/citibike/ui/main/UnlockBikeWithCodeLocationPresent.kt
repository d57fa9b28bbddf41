package com.garvatro.citibike.ui.main

import com.garvatro.citibike.models.MapLocation

/**
 * Lets through only locations that are present.
 */
internal object UnlockBikeWithCodeLocationPresent : (MapLocation?) -> Boolean {
    /**
     * Filters out null locations so the following cast never sees null.
     */
    override fun invoke(p1: MapLocation?) = p1 != null
}
