/*
 * Keeps a list of rides, each holding a rental id, a member id and its locations, as JSON under
 * one key through the BasePreferences helpers; adding or removing reads the stored list, changes
 * it and writes the whole list back.
 */
package com.garvatro.citibike.prefs

import android.content.Context
import com.garvatro.citibike.api.model.Location
import com.garvatro.citibike.dagger.ForApplication
import com.google.gson.Gson

open class RideTrackingPreferences
constructor(@ForApplication private var context: Context) : BasePreferences(context, Gson(), "ride_tracking_preferences") {

    companion object {
        private const val RIDES = "rides"
    }

    // Every read calls fromJson again and falls back to an empty list when that yields null, so a
    // change to the returned list is kept only once it is passed to setRides.
    val rides: MutableList<Ride>
        get() = fromJson<MutableList<Ride>>(RIDES) ?: mutableListOf()

    private fun setRides(rides: MutableList<Ride>) {
        toJson(RIDES, rides)
    }

    fun addRide(ride: Ride) {
        rides.also {
            it.add(ride)
            setRides(it)
        }
    }

    fun removeRide(rentalId: String) {
        rides.also {
            // Drops every ride whose rentalId matches, and the list is rewritten even when nothing
            // matched.
            it.removeAll { it.rentalId == rentalId }
            setRides(it)
        }
    }

    class Ride(
            var rentalId: String? = null,
            var memberID: String? = null,
            var locations: List<Location> = emptyList()
    )
}
