/*
 * Builds search results for a query from local stations and remote places and combines them into
 * one list. Station results are sorted, wrapped and given a header when non-empty; place results
 * are only wrapped. The merged observable zips both lists, so it emits once each source has
 * produced its list.
 */
package com.garvatro.citibike.ui.unifiedsearch.search

import com.garvatro.citibike.extensions.whenTrue
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.ResProvider
import rx.Observable

class SearchControllerImpl(
        private val localDataSearcher: LocalDataSearcher,
        private val remoteDataSearcher: RemoteDataSearcher,
        private val resProvider: ResProvider,
        private val locationController: LocationController
) : SearchController {

    /**
     * Shared buffer that every merge clears and refills; each merged emission returns this same
     * instance.
     */
    private val results: ArrayList<SearchResult> = arrayListOf()

    override fun mergedDataSourcesObservable(query: String): Observable<List<SearchResult>> {

        val localData = localDataObservable(query)
        val remoteData = remoteDataObservable(query)

        // zip pairs the first list from each source, and both sources end in toList, so neither
        // list reaches the merge before its own search completes.
        return Observable.zip(localData, remoteData) { localDataResults, remoteDataResults ->
            mergeResults(localDataResults, remoteDataResults)
        }
    }

    override fun localDataObservable(query: String): Observable<List<SearchResult>> {
        return localDataSearcher.search(query)
                .map { sortStations(it) }
                .flatMapIterable { it }
                .map<SearchResult> { SearchResult.StationsResult(it) }
                .toList()
                .map { addHeader(it) }
    }

    private fun remoteDataObservable(query: String): Observable<List<SearchResult>> {
        return remoteDataSearcher.search(query)
                .flatMapIterable { it }
                .map<SearchResult> { SearchResult.PlacesResult(it) }
                .toList()
    }

    // Remote (place) results come before local (station) results
    private fun mergeResults(localDataResults: List<SearchResult>, remoteDataResults: List<SearchResult>): List<SearchResult> {

        results.clear()
        results.addAll(remoteDataResults)
        results.addAll(localDataResults)
        return results
    }

    private fun addHeader(resultsList: List<SearchResult>) =
            if (resultsList.isEmpty()) {
                resultsList
            } else {
                val headerItem = SearchResult.Header(resProvider.stationsListHeader())
                // Copies into a mutable list to insert at index 0, e.g. [A, B] becomes [Header, A,
                // B].
                resultsList.toMutableList().apply { add(0, headerItem) }.toList()
            }

    private fun sortStations(stations: List<Station>): List<Station> {

        // Sorting by distance depends on a known current location; the name sort is the fallback
        // passed for when there is none.
        return whenTrue(locationController.currentLocation != null,
                { sortByDistance(stations) },
                { sortByName(stations) }
        )
    }

    private fun sortByDistance(stations: List<Station>) =
            stations.sortedBy { it.distanceFromCurrentLocationInMeters }

    private fun sortByName(stations: List<Station>) =
            stations.sortedBy { it.name }
}
