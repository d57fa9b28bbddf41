/*
 * Geometry that Gson serializes as coordinates and type, exposed through Mapbox's Geometry
 * interface.
 */
package com.garvatro.citibike.api.model.directions

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.mapbox.geojson.BoundingBox
import com.mapbox.geojson.Geometry

class DirectionsGeometry(
    coords: Array<Array<Double>>,
    geometryType: String
) : Geometry {

    @SerializedName("coordinates")
    var coords: Array<Array<Double>> = coords

    @SerializedName("type")
    var geometryType: String = geometryType

    /**
     * Index 1 of each end pair goes in the longitude slots and index 0 in the latitude slots. The
     * first pair supplies west and south, the last east and north. An empty coords array makes
     * first() throw.
     */
    override fun bbox(): BoundingBox =
        BoundingBox.fromLngLats(coords.first()[1], coords.first()[0], coords.last()[1], coords.last()[0])


    override fun toJson(): String = Gson().toJson(this)

    override fun type(): String = geometryType
}
