// Stand-in for Mapbox Maps SDK v10 (not served by any registry): the fill, line and symbol layers of
// com.mapbox.maps.extension.style.layers.generated and their builder functions.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin

/**
 * Each setter here only records the value in properties, and nothing reaches a renderer. In
 * Mapbox, setting a property on a layer already added to a style changes the drawn map.
 */
class FillLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    fun fillColor(color: Int) = apply { properties["fill-color"] = color }
    fun fillOpacity(opacity: Double) = apply { properties["fill-opacity"] = opacity }
    fun fillOutlineColor(color: Int) = apply { properties["fill-outline-color"] = color }
}

class LineLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    fun lineCap(lineCap: LineCap) = apply { properties["line-cap"] = lineCap }
    fun lineJoin(lineJoin: LineJoin) = apply { properties["line-join"] = lineJoin }
    fun lineOpacity(opacity: Double) = apply { properties["line-opacity"] = opacity }
    fun lineWidth(width: Double) = apply { properties["line-width"] = width }
    fun lineColor(color: Int) = apply { properties["line-color"] = color }
    fun lineColor(color: String) = apply { properties["line-color"] = color }
}

class SymbolLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    fun iconImage(image: Expression) = apply { properties["icon-image"] = image }
    fun iconAnchor(anchor: Expression) = apply { properties["icon-anchor"] = anchor }
    fun iconSize(size: Double) = apply { properties["icon-size"] = size }
}

fun lineLayer(layerId: String, sourceId: String, block: LineLayer.() -> Unit) = LineLayer(layerId, sourceId).apply(block)

fun symbolLayer(layerId: String, sourceId: String, block: SymbolLayer.() -> Unit) = SymbolLayer(layerId, sourceId).apply(block)
