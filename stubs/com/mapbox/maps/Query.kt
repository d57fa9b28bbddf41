// Stand-in for Mapbox Maps SDK v10 (not served by any registry): the feature query types of
// com.mapbox.maps (RenderedQueryGeometry, RenderedQueryOptions, QueriedFeature, QueryFeaturesCallback).
package com.mapbox.maps

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature

/** The queried place on screen; the stand-in queries single pixels. */
class RenderedQueryGeometry private constructor(internal val screenCoordinate: ScreenCoordinate) {

    companion object {
        /**
         * A single pixel only here; Mapbox also accepts a box or a list of coordinates.
         */
        @JvmStatic
        fun valueOf(screenCoordinate: ScreenCoordinate) = RenderedQueryGeometry(screenCoordinate)
    }
}

/** layerIds limits the query to those layers; null queries every layer. */
class RenderedQueryOptions(internal val layerIds: List<String>?, internal val filter: Value?)

class QueriedFeature internal constructor(val feature: Feature)

fun interface QueryFeaturesCallback {
    fun run(features: Expected<String, List<QueriedFeature>>)
}
