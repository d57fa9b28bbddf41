/*
 * Contract for per-query streams of search results, from merged sources or from local data.
 */
package com.garvatro.citibike.ui.unifiedsearch.search

import rx.Observable

interface SearchController {
    fun mergedDataSourcesObservable(query: String): Observable<List<SearchResult>>
    fun localDataObservable(query: String): Observable<List<SearchResult>>
}
