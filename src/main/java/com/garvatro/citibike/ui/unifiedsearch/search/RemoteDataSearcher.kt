package com.garvatro.citibike.ui.unifiedsearch.search

import com.garvatro.citibike.models.Place
import rx.Observable

/**
 * Interface with main method - search(query: String). Available data storage to search: MapBox backend.
 */
interface RemoteDataSearcher {
    /**
     * Call for performing search request.
     *
     * @param query [String] to search.
     *
     * @return [Observable<List<Place>] list of filtered data.
     */
    fun search(query: String): Observable<List<Place>>
}
