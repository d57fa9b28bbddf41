// Stand-in for Mapbox Maps SDK v10 (not served by any registry): the GeoJSON source of
// com.mapbox.maps.extension.style.sources.generated. It keeps the features it was last given.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource private constructor(sourceId: String) : Source(sourceId) {

    @Volatile
    internal var features: List<Feature> = emptyList()
        private set

    fun feature(value: Feature) = apply { features = listOf(value) }

    fun featureCollection(value: FeatureCollection) = apply { features = value.features().orEmpty().toList() }

    class Builder(private val sourceId: String) {
        fun build() = GeoJsonSource(sourceId)
    }
}
