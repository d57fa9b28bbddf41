/*
 * Named coordinate that implements MapLocation, with the name serving as its description.
 */
package com.garvatro.citibike.models

data class DefaultMapLocation(
    val name: String,
    var lat: Double,
    var lon: Double
) : MapLocation {

    override val latitude get() = lat
    override val longitude get() = lon
    override val description get() = name
    /**
     * Returns the same constant id for every instance.
     */
    override val id get() = ""
    override var distanceFromCurrentLocationInMeters = 0.0

}
