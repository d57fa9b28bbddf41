/*
 * Station record read from JSON through Gson field names, exposed to the map through MapLocation
 * by passing its id, name and coordinates through. Its status helpers all read the same
 * availability and valet fields: serviceStatus checks installation and renting first, then valet
 * status, and ACTIVE is the fallback. pinColor maps the iconDotDock string to a colour resource.
 * isFavourite and distanceFromCurrentLocationInMeters are mutable state that this class reads
 * nowhere.
 */
package com.garvatro.citibike.models

import com.garvatro.citibike.R
import com.google.gson.annotations.SerializedName

open class Station(
    @SerializedName("id") val stationId: String,
    @SerializedName("id_public") val stationIdPublic: String,
    @SerializedName("name") val name: String?,
    @SerializedName("lat") var lat: Double,
    @SerializedName("lon") var lon: Double,
    @SerializedName("capacity") val capacity: Int,
    @SerializedName("bikes_available") val bikesAvailable: Int,
    @SerializedName("ebikes_available") val ebikesAvailable: Int,
    @SerializedName("bikes_disabled") val bikesDisabled: Int,
    @SerializedName("docks_available") val docksAvailable: Int,
    @SerializedName("docks_disabled") val docksDisabled: Int,
    @SerializedName("installed") val installed: Boolean,
    @SerializedName("renting") val renting: Boolean,
    @SerializedName("returning") val returning: Boolean,
    @SerializedName("last_reported") val last_reported: Long,
    @SerializedName("ba_score") val bikeAngelScore: Int,
    @SerializedName("sponsor") val sponsor: Sponsor?,
    @SerializedName("valet_status") val valetStatus: String?,
    @SerializedName("valet_summary") val valetSummary: String?,
    @SerializedName("valet_description") val valetDescription: String?,
    @SerializedName("valet_schedule") val valetSchedule: String?,
    @SerializedName("valet_link") val valetLink: String?,
    @SerializedName("accepts_dockable_bikes") val acceptsDockableBikes: Boolean,
    @SerializedName("accepts_lockable_bikes") val acceptsLockableBikes: Boolean,
    var bikes: List<Bike>,
    var iconDotDock: String?,
    var isMetric: Boolean,
    var isFavourite: Boolean = false
) : MapLocation {
    override val id: String
        get() = stationId

    override val description: String?
        get() = name

    override val latitude: Double
        get() = lat

    override val longitude: Double
        get() = lon

    override var distanceFromCurrentLocationInMeters: Double = 0.0

    companion object {
        /**
         * These are the only valetStatus strings the valet helpers match; null or any other value
         * gives no valet state.
         */
        const val AVAILABLE = "available"
        const val FULL = "full"
        const val LIMITED = "limited"
        const val NONE = "none"
    }

    // Active needs installed, renting and at least one free bike or dock; for example 0 bikes and
    // 3 docks counts as active. E-bikes are not counted in the sum.
    fun isActive() =
        installed && renting && bikesAvailable + docksAvailable > 0

    private fun comingSoon() = !installed
    // Because && binds tighter than ||, an installed station that is not renting is out of service
    // whatever its counts are. It is also out of service with both counts at zero.
    private fun outOfService() = installed && (!renting || bikesAvailable == 0 && docksAvailable == 0)
    private fun valetLimited() = valetStatus == LIMITED
    private fun valetFull() = valetStatus == FULL
    private fun valetAvailable() = valetStatus == AVAILABLE
    fun isVirtualStation() = acceptsLockableBikes

    // The first matching branch wins, so a station that is not installed reports COMING_SOON even
    // when valetStatus is "full". Valet states only appear when the station is installed, renting
    // and has a bike or dock free. A null valetStatus falls through to ACTIVE.
    val serviceStatus: ServiceStatus
        get() = when {
            comingSoon() -> ServiceStatus.COMING_SOON
            outOfService() -> ServiceStatus.OUT_OF_SERVICE
            valetLimited() -> ServiceStatus.VALET_LIMITED
            valetFull() -> ServiceStatus.VALET_FULL
            valetAvailable() -> ServiceStatus.VALET_AVAILABLE
            else -> ServiceStatus.ACTIVE
        }

    // A null or unrecognised iconDotDock gets the same red as "dot-red", and "dot-yellow" uses the
    // orange resource.
    val pinColor: Int
        get() = when (iconDotDock) {
            "dot-green" -> R.color.green
            "dot-yellow" -> R.color.orange
            "dot-red" -> R.color.red
            else -> R.color.red
        }
    val type: Type
        get () = Type.STATION

    // Gson may leave the list null despite the declared type
    fun bikes(): List<Bike> {
        return this.bikes ?: emptyList()
    }
}
