/*
 * Serializes a Location for Gson as a JSON array ordered longitude, latitude, altitude, timestamp,
 * rather than as an object with named fields.
 */
package com.garvatro.citibike.api

import com.garvatro.citibike.api.model.Location
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class LocationSerializer: JsonSerializer<Location> {
    override fun serialize(src: Location, srcType: Type, context: JsonSerializationContext): JsonElement {
        val list = ArrayList<Any>().apply {
            add(src.longitude)
            add(src.latitude)
            add(src.altitude)
            add(src.timestamp)
        }
        // A new default Gson builds the tree, so the passed context and any adapters registered on
        // it are not used.
        return Gson().toJsonTree(list)
    }

}
