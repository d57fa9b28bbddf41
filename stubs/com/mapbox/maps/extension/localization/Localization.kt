// Stand-in for Mapbox Maps SDK v10 (not served by any registry): label localization of
// com.mapbox.maps.extension.localization.
package com.mapbox.maps.extension.localization

import com.google.gson.JsonArray
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import java.util.Locale

/**
 * Every symbol layer that shows a text label shows the name in the locale's language, or the
 * plain name where a feature has none in that language.
 */
fun Style.localizeLabels(locale: Locale) {
    layers.filterIsInstance<SymbolLayer>().filter { it.properties.containsKey("text-field") }.forEach { layer ->
        layer.properties["text-field"] = Expression(JsonArray().apply {
            add("coalesce")
            add(Expression.get("name_${locale.language}").json)
            add(Expression.get("name").json)
        })
    }
}
