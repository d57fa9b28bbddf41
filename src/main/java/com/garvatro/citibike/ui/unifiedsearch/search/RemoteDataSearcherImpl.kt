/*
 * Looks up places through the MapBox SearchEngine and turns them into Place models. search wraps a
 * two-step engine call in an Observable. The call asks for suggestions near the user within the
 * stored map bounds, then selects all suggestions to get full SearchResults. Results with none of
 * GEOCODING_TYPES are dropped and the rest become Places with distance and address. The engine is
 * built lazily on the first search. Any failure ends in an empty list.
 */
package com.garvatro.citibike.ui.unifiedsearch.search

import com.garvatro.citibike.extensions.asFeatureJson
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.orElse
import com.garvatro.citibike.models.Place
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.utils.LocationUtils
import com.garvatro.citibike.utils.RxUtils
import com.mapbox.geojson.BoundingBox
import com.mapbox.geojson.Point
import com.mapbox.search.Language
import com.mapbox.search.QueryType
import com.mapbox.search.ResponseInfo
import com.mapbox.search.SearchEngine
import com.mapbox.search.SearchEngineSettings
import com.mapbox.search.SearchMultipleSelectionCallback
import com.mapbox.search.SearchOptions
import com.mapbox.search.SearchSuggestionsCallback
import com.mapbox.search.result.SearchAddress
import com.mapbox.search.result.SearchResult
import com.mapbox.search.result.SearchSuggestion
import rx.Emitter
import rx.Observable

/**
 * [RemoteDataSearcher] implementation. Searching data using MapBox's engine
 * using [locationController.mapBounds] to get results from map camera visible region and
 * [locationController.getCurrentLocation] to proximity. If no current location,
 * using [locationController.defaultCenter].
 */
class RemoteDataSearcherImpl(private val locationController: LocationController,
                             private val resProvider: ResProvider): RemoteDataSearcher {
    companion object{
        /**
         * This limit is passed to the engine in SearchOptions for each request.
         */
        private const val RESULTS_LIMIT = 10
        private val GEOCODING_TYPES = listOf(
                QueryType.PLACE, // the result is a city, municipality, or other locality.
                QueryType.ADDRESS, // the result is a street with a street number.
                QueryType.POI // the result is a point of interest.
        )
    }
    /**
     * Read from locationController when the instance is built. Every later search uses this value
     * for its bounding box.
     */
    private var searchBounds = locationController.mapBounds
    /**
     * Built on first access, so creating this class does not create a SearchEngine.
     */
    private val searchEngine: SearchEngine
            by lazy { createSearchEngine() }

    /**
     * The list from remoteDataSearcher is split into single results, filtered by type and mapped
     * to Places. It is then collected again, so subscribers get exactly one list.
     */
    override fun search(query: String): Observable<List<Place>> {
        return remoteDataSearcher(query)
                .flatMapIterable { searchResults -> searchResults }
                .filter { searchResult -> searchResult.filterByType()}
                .map { searchResult -> searchResult.toPlace()}
                .toList()
                .onErrorReturn { emptyList() }
                .compose(RxUtils.applyComputationSchedulers())
    }

    /**
     * Compares types by enum name. A result passes if any of its types is PLACE, ADDRESS or POI.
     */
    private fun SearchResult.filterByType(): Boolean{
        val geocodingTypes = GEOCODING_TYPES.map { queryType: QueryType -> queryType.name}
        val typesFromResult: List<String> = this.types.map { it.name }
        return typesFromResult.any { it in geocodingTypes }
    }

    /**
     * Bridges the callback API to Rx. Each path below must end with onCompleted or onError, or
     * toList in search never emits.
     */
    private fun remoteDataSearcher(query: String): Observable<List<SearchResult>>{
        return Observable.create({ subscriber ->
            searchEngine.search(query, SearchOptions(
                    proximity = getProximity(),
                    boundingBox = BoundingBox.fromPoints(searchBounds.southwest, searchBounds.northeast),
                    languages = listOf(Language(resProvider.getLanguage())),
                    limit = RESULTS_LIMIT,
                    types = GEOCODING_TYPES
            ), object : SearchSuggestionsCallback {
                override fun onSuggestions(suggestions: List<SearchSuggestion>, responseInfo: ResponseInfo) {
                    // No suggestions skips the select step and emits an empty list at once.
                    if(suggestions.isEmpty()){
                        subscriber.onNext(emptyList())
                        subscriber.onCompleted()
                    } else {
                        // Suggestions lack full details, so all of them go to select. The whole
                        // resolved list is emitted as one item.
                        selectAdditionalInfo(suggestions, object : SearchMultipleSelectionCallback{
                            override fun onResult(suggestions: List<SearchSuggestion>, results: List<SearchResult>, responseInfo: ResponseInfo) {
                                subscriber.onNext(results)
                                subscriber.onCompleted()
                            }

                            // Errors here and in the suggestion callback reach search, where
                            // onErrorReturn turns them into an empty list.
                            override fun onError(e: Exception) {
                                subscriber.onError(e)
                            }
                        })
                    }
                }

                override fun onError(e: Exception) {
                    subscriber.onError(e)
                }

                // Completes without emitting, so in this case search emits an empty list.
                override fun onResult(suggestion: SearchSuggestion, result: SearchResult, responseInfo: ResponseInfo) {
                    subscriber.onCompleted()
                }

                override fun onCategoryResult(suggestion: SearchSuggestion, results: List<SearchResult>, responseInfo: ResponseInfo) {
                }
            })
        } , Emitter.BackpressureMode.DROP)
    }

    private fun selectAdditionalInfo(searchSuggestions: List<SearchSuggestion>, searchMultipleSelectionCallback: SearchMultipleSelectionCallback){
        searchEngine.select(searchSuggestions, searchMultipleSelectionCallback)
    }

    /**
     * Uses currentLocation, with defaultCenter passed to orElse as the alternative when there is
     * no location.
     */
    private fun getProximity(): Point{
        return locationController.currentLocation
                .orElse(locationController.defaultCenter)
    }

    /**
     * Maps one engine result to the app's Place. The coordinate supplies lat and lon, and the
     * feature JSON comes from the asFeatureJson extension.
     */
    private fun SearchResult.toPlace() = Place(
            place_id = this.id,
            place_name = this.getLocationName(),
            place_description = this.getLocationAddressDetails(),
            lat = this.coordinate.latitude(),
            lon = this.coordinate.longitude(),
            distanceFromCurrentLocationInMeters = this.distanceTo(),
            featureAsJson = this.asFeatureJson()
    )

    private fun SearchResult.getLocationName(): String{
        return this.name
    }

    /**
     * With no current location this returns 0.0, not a real distance.
     */
    private fun SearchResult.distanceTo(): Double{
        return locationController.currentLocation
                ?.let { LocationUtils.distanceBetweenTwoLocations(it, this.coordinate).toDouble()}
                ?: 0.0
    }

    /**
     * Uses the Medium address format. A result with no address gets the emptyString() value.
     */
    private fun SearchResult.getLocationAddressDetails(): String{
        return this.address
                ?.formattedAddress(SearchAddress.FormatStyle.Medium)
                ?: emptyString()
    }

    /**
     * Called once through the lazy searchEngine property, with settings built from the literal
     * string below.
     */
    private fun createSearchEngine(): SearchEngine
            = SearchEngine.createSearchEngine(
                    SearchEngineSettings("YOUR_MAPBOX_ACCESS_TOKEN"))
}
