// Stand-in for Mapbox Maps SDK v10 (not served by any registry): com.mapbox.maps.Style. A style holds
// its sources, layers and images; the style documents that the style server would answer are
// read from styles.json beside this file (a small subset of the Mapbox style spec).
package com.mapbox.maps

import android.graphics.Bitmap
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

class Style internal constructor(styleURI: String) {

    /** Callers read the URI both as a property and through getStyleURI(). */
    @get:JvmName("styleURI")
    val styleURI: String = styleURI

    fun getStyleURI(): String = styleURI

    internal val sources = LinkedHashMap<String, Source>()
    /** Bottom to top, in drawing order. */
    internal val layers = ArrayList<Layer>()
    internal val images = HashMap<String, Bitmap>()

    fun addImage(imageId: String, bitmap: Bitmap) {
        images[imageId] = bitmap
    }

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    companion object {
        private const val STYLES_RESOURCE = "com/mapbox/maps/styles.json"

        private val documents: JsonObject by lazy {
            Style::class.java.classLoader!!.getResourceAsStream(STYLES_RESOURCE)?.reader()?.use {
                JsonParser.parseReader(it).asJsonObject
            } ?: JsonObject()
        }

        /** A new style built from the document for this URI, or null when there is none. */
        internal fun load(styleUri: String): Style? {
            val document = documents.getAsJsonObject(styleUri) ?: return null
            val style = Style(styleUri)
            // Only geojson sources are kept here; Mapbox keeps every source of the style.
            document.getAsJsonObject("sources")?.entrySet()?.forEach { (id, json) ->
                if (json.asJsonObject.get("type")?.asString == "geojson") {
                    val source = GeoJsonSource.Builder(id).build()
                    json.asJsonObject.get("data")?.let { source.featureCollection(FeatureCollection.fromJson(it.toString())) }
                    style.sources[id] = source
                }
            }
            document.getAsJsonArray("layers")?.forEach { element ->
                val json = element.asJsonObject
                val id = json.get("id").asString
                val sourceId = json.get("source")?.asString ?: ""
                // Other layer types are dropped in this stub, unlike Mapbox, which keeps every
                // layer.
                val layer = when (json.get("type")?.asString) {
                    "fill" -> FillLayer(id, sourceId)
                    "line" -> LineLayer(id, sourceId)
                    "symbol" -> SymbolLayer(id, sourceId)
                    else -> return@forEach
                }
                json.getAsJsonObject("layout")?.get("visibility")?.asString?.let { value ->
                    layer.visibility(Visibility.values().first { it.value == value })
                }
                json.get("filter")?.let { layer.filter = Expression(it.asJsonArray) }
                style.layers.add(layer)
            }
            return style
        }
    }
}
