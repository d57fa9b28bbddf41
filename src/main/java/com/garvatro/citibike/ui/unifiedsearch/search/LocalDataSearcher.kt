package com.garvatro.citibike.ui.unifiedsearch.search

import com.garvatro.citibike.models.Station
import rx.Observable

/**
 * Interface with main method - search(query: String). Available data storage to search: list of [Station].
 */
interface LocalDataSearcher {
    /**
     * Call for performing search request
     *
     * @param query [String] to search.
     *
     * @return [Observable<List<Station>] list of filtered data.
     */
    fun search(query: String): Observable<List<Station>>
}
