// Stand-in for Mapbox Maps SDK v10 (not served by any registry): a style expression of
// com.mapbox.maps.extension.style.expressions.generated, kept as its JSON array. As a layer filter
// it is evaluated on features for "get", "has", "!", "all", "any", "==" and "!=".
package com.mapbox.maps.extension.style.expressions.generated

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.mapbox.geojson.Feature

class Expression internal constructor(internal val json: JsonArray) {

    internal fun matches(feature: Feature) = evaluate(json, feature) == true

    private fun evaluate(element: JsonElement, feature: Feature): Any? {
        if (element.isJsonPrimitive) return literal(element.asJsonPrimitive)
        if (!element.isJsonArray) return null
        val operator = element.asJsonArray[0].asString
        val args = element.asJsonArray.drop(1)
        return when (operator) {
            "get" -> feature.getProperty(args[0].asString)?.takeIf { it.isJsonPrimitive }?.let { literal(it.asJsonPrimitive) }
            "has" -> feature.hasProperty(args[0].asString)
            "!" -> evaluate(args[0], feature) != true
            "all" -> args.all { evaluate(it, feature) == true }
            "any" -> args.any { evaluate(it, feature) == true }
            "==" -> evaluate(args[0], feature) == evaluate(args[1], feature)
            "!=" -> evaluate(args[0], feature) != evaluate(args[1], feature)
            else -> null
        }
    }

    private fun literal(value: JsonPrimitive): Any = when {
        value.isBoolean -> value.asBoolean
        value.isNumber -> value.asDouble
        else -> value.asString
    }

    companion object {
        /** The value of a feature property. */
        @JvmStatic
        fun get(key: String) = Expression(JsonArray().apply {
            add("get")
            add(key)
        })
    }
}
