/*
 * Bike record read through Gson, whose JSON keys map onto constructor properties through the
 * SerializedName annotations; it also implements MapLocation, whose members read those same
 * properties.
 */
package com.garvatro.citibike.models

import com.google.gson.annotations.SerializedName

data class Bike(
    @SerializedName("id")
    val bike_id: String,
    @SerializedName("lat")
    var lat: Double,
    @SerializedName("lon")
    var lon: Double,
    @SerializedName("reserved")
    var reserved: Boolean,
    @SerializedName("disabled")
    var disabled: Boolean,
    @SerializedName("lockable")
    var lockable: Boolean,
    @SerializedName("dockable")
    var dockable: Boolean,
    @SerializedName("charge")
    val charge: Int = 0,
    @SerializedName("pedal_assist")
    var pedalAssist: Boolean,
    @SerializedName("renting")
    var renting: Boolean
) : MapLocation {

    /**
     * id and description both expose bike_id, so a bike's label is its identifier.
     */
    override val id get() = bike_id
    override val description get() = bike_id
    override val latitude get() = lat
    override val longitude get() = lon
    /**
     * Has no JSON key annotation and is mutable, so a distance can be assigned after the bike is
     * loaded.
     */
    override var distanceFromCurrentLocationInMeters: Double = 0.0
}
