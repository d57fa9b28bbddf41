// Stand-in for Mapbox Search SDK (not served by any registry): com.mapbox.search. Instead of the
// geocoding server, the engine searches the places listed in places.json beside this file for the
// query text (case-insensitive, in the name or the address), nearest to the proximity first.
package com.mapbox.search

import com.google.gson.JsonParser
import com.mapbox.geojson.BoundingBox
import com.mapbox.geojson.Point
import com.mapbox.search.result.SearchAddress
import com.mapbox.search.result.SearchResult
import com.mapbox.search.result.SearchSuggestion
import java.io.IOException
import kotlin.math.cos
import kotlin.math.hypot

class SearchEngine private constructor() {

    /** Answers with the matching places as suggestions, at once on the calling thread. */
    fun search(query: String, options: SearchOptions, callback: SearchSuggestionsCallback) {
        val places = try {
            loadPlaces()
        } catch (e: IOException) {
            callback.onError(e)
            return
        }
        val text = query.trim().lowercase()
        val results = places
            .filter { place ->
                place.name.lowercase().contains(text) ||
                    place.address?.formattedAddress(SearchAddress.FormatStyle.Medium)?.lowercase()?.contains(text) == true
            }
            .filter { place -> options.types?.let { types -> place.types.any { it in types } } ?: true }
            .sortedBy { place -> options.proximity?.let { distance(it, place.coordinate) } ?: 0.0 }
            .take(options.limit ?: DEFAULT_LIMIT)
        callback.onSuggestions(results.map { SearchSuggestion(it) }, ResponseInfo())
    }

    /** Resolves the suggestions into their full results, at once on the calling thread. */
    fun select(suggestions: List<SearchSuggestion>, callback: SearchMultipleSelectionCallback) {
        callback.onResult(suggestions, suggestions.map { it.result }, ResponseInfo())
    }

    /** Degrees scaled to be comparable on both axes; enough to rank places in one city. */
    private fun distance(from: Point, to: Point) = hypot(
        (to.longitude() - from.longitude()) * cos(Math.toRadians(from.latitude())),
        to.latitude() - from.latitude()
    )

    companion object {
        private const val PLACES_RESOURCE = "com/mapbox/search/places.json"
        private const val DEFAULT_LIMIT = 10

        // The settings, and with them the access token, are ignored in this stub, unlike the SDK,
        // which sends the token with its requests to the Mapbox server.
        @JvmStatic
        fun createSearchEngine(settings: SearchEngineSettings) = SearchEngine()

        private fun loadPlaces(): List<SearchResult> {
            val stream = SearchEngine::class.java.classLoader?.getResourceAsStream(PLACES_RESOURCE)
                ?: throw IOException("$PLACES_RESOURCE not found")
            return stream.reader().use { reader ->
                JsonParser.parseReader(reader).asJsonArray.map { SearchResult.fromJson(it.asJsonObject) }
            }
        }
    }
}

class SearchEngineSettings(internal val accessToken: String)

/** Every option is optional; limit defaults to 10. boundingBox and languages are not used by the local search. */
class SearchOptions(
    internal val proximity: Point? = null,
    internal val boundingBox: BoundingBox? = null,
    internal val languages: List<Language>? = null,
    internal val limit: Int? = null,
    internal val types: List<QueryType>? = null
)

class Language(internal val code: String)

enum class QueryType { PLACE, ADDRESS, POI }

class ResponseInfo internal constructor()

interface SearchSuggestionsCallback {
    fun onSuggestions(suggestions: List<SearchSuggestion>, responseInfo: ResponseInfo)

    fun onResult(suggestion: SearchSuggestion, result: SearchResult, responseInfo: ResponseInfo)

    fun onCategoryResult(suggestion: SearchSuggestion, results: List<SearchResult>, responseInfo: ResponseInfo)

    fun onError(e: Exception)
}

interface SearchMultipleSelectionCallback {
    fun onResult(suggestions: List<SearchSuggestion>, results: List<SearchResult>, responseInfo: ResponseInfo)

    fun onError(e: Exception)
}
