/*
 * A place that implements both MapLocation and Serializable. It maps its snake_case fields onto
 * the interface and keeps its GeoJSON Feature as a JSON string.
 */
package com.garvatro.citibike.models

import com.mapbox.geojson.Feature
import java.io.Serializable

data class Place(
    val place_id: String,
    val place_name: String,
    val place_description: String,
    var lat: Double,
    var lon: Double,
    override var distanceFromCurrentLocationInMeters: Double = 0.0,
    val featureAsJson: String
) : Serializable, MapLocation {
    override val id: String
        get() = place_id
    override val description: String
        get() = place_description
    override val latitude: Double
        get() = lat
    override val longitude: Double
        get() = lon

    /**
     * Parsed again from featureAsJson on every read.
     */
    val feature: Feature
        get() = Feature.fromJson(this.featureAsJson)
}
