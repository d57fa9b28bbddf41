// Stand-in for Mapbox Search SDK (not served by any registry): the results of com.mapbox.search.result,
// read from the entries of com/mapbox/search/places.json.
package com.mapbox.search.result

import com.google.gson.JsonObject
import com.mapbox.geojson.Point
import com.mapbox.search.QueryType

class SearchResult internal constructor(
    val id: String,
    val name: String,
    val address: SearchAddress?,
    val coordinate: Point,
    val types: List<QueryType>
) {

    internal companion object {
        fun fromJson(json: JsonObject) = SearchResult(
            id = json.get("id").asString,
            name = json.get("name").asString,
            address = json.getAsJsonObject("address")?.let { address ->
                fun field(key: String) = address.get(key)?.asString
                SearchAddress(field("houseNumber"), field("street"), field("neighborhood"), field("place"))
            },
            coordinate = Point.fromLngLat(json.get("longitude").asDouble, json.get("latitude").asDouble),
            types = json.getAsJsonArray("types").map { QueryType.valueOf(it.asString) }
        )
    }
}

/** The suggestion of a result, resolved by SearchEngine.select. */
class SearchSuggestion internal constructor(internal val result: SearchResult)

class SearchAddress internal constructor(
    private val houseNumber: String?,
    private val street: String?,
    private val neighborhood: String?,
    private val place: String?
) {

    /** Medium: "number street, neighborhood, place"; null when the address has none of them. */
    fun formattedAddress(style: FormatStyle): String? = when (style) {
        FormatStyle.Medium -> listOf(listOfNotNull(houseNumber, street).joinToString(" "), neighborhood.orEmpty(), place.orEmpty())
            .filter { it.isNotBlank() }
            .joinToString(", ")
            .ifEmpty { null }
    }

    /**
     * This stub has only Medium, unlike the SDK, which also offers Short, Long, Full and Custom
     * styles.
     */
    sealed class FormatStyle {
        object Medium : FormatStyle()
    }
}
