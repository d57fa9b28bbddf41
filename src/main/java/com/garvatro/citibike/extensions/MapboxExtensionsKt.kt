/*
 * Converts app waypoints and Android locations to Mapbox points and builds map values. Points are
 * always created longitude first, as Point.fromLngLat expects, while toLogString prints latitude
 * first.
 */
package com.garvatro.citibike.extensions

import android.location.Location
import com.garvatro.citibike.models.Waypoint
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.search.result.SearchResult

fun zeroPoint() = Point.fromLngLat(0.0, 0.0)

/**
 * Takes the plain arithmetic mean of each coordinate, so (10, 20) and (30, 40) give (20, 30).
 */
fun findCenter(a: Point, b: Point) = Point.fromLngLat(
    (a.longitude() + b.longitude()) / 2,
    (a.latitude() + b.latitude()) / 2
)

fun Waypoint.toPoint() = Point.fromLngLat(longitude, latitude)

fun Point.toLogString() = "${this.latitude()},${this.longitude()}"

fun Location.toPoint() = Point.fromLngLat(longitude, latitude)

/**
 * Builds a GeoJSON Feature string with the result's id and a Point geometry in [longitude,
 * latitude] order; no properties member is written.
 */
fun SearchResult.asFeatureJson() : String {

    val mainObj = JsonObject().apply {
        add("type", JsonPrimitive("Feature"))
        add("id", JsonPrimitive(id))
        add("geometry", JsonObject().apply {
            add("type", JsonPrimitive("Point"))
            val points = JsonArray().apply {
                add(this@asFeatureJson.coordinate.longitude())
                add(this@asFeatureJson.coordinate.latitude())
            }
            add("coordinates", points)
        })
    }

    return mainObj.toString()
}

fun Layer.visible(flag: Boolean): Layer {
    // NONE hides the layer, and the layer is returned so calls can be chained.
    return visibility(if (flag) Visibility.VISIBLE else Visibility.NONE)
}
