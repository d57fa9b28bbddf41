// Stand-in for Mapbox Maps SDK v10 (not served by any registry): com.mapbox.maps.extension.style.layers,
// the base of the style layers and the Style functions that add and find them. A layer keeps its
// properties under their style-spec names.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

abstract class Layer internal constructor(internal val layerId: String, internal val sourceId: String) {

    internal val properties = HashMap<String, Any>()
    /** Only features that match it are drawn, so only those are found by queries. */
    internal var filter: Expression? = null

    /** Visible unless set otherwise, as in the style spec. */
    val visibility: Visibility
        get() = properties["visibility"] as? Visibility ?: Visibility.VISIBLE

    fun visibility(visibility: Visibility): Layer = apply { properties["visibility"] = visibility }
}

/** Adds the layer on top of the others; a layer with the same id is replaced. */
fun Style.addLayer(layer: Layer) {
    layers.removeAll { it.layerId == layer.layerId }
    layers.add(layer)
}

fun Style.getLayer(layerId: String): Layer? = layers.firstOrNull { it.layerId == layerId }
