/*
 * Turns a stream of query strings into a stream of result lists, using switchMap so that each new
 * query drops the previous query's search and only the latest query's results arrive. Queries of
 * three or more characters search merged local and remote sources, and shorter ones search local
 * data only.
 */
package com.garvatro.citibike.ui.unifiedsearch.mvp

import com.garvatro.citibike.extensions.whenTrue
import com.garvatro.citibike.ui.unifiedsearch.search.SearchController
import com.garvatro.citibike.ui.unifiedsearch.search.SearchResult
import rx.Observable

open class BaseSearchModel(val searchController: SearchController) : BaseSearchMVP.Model {

    override fun resultsObservable(queryObservable: Observable<String>): Observable<List<SearchResult>> {
        return queryObservable
                .switchMap { query ->
                    whenTrue(
                            canSearchRemote(query),
                            {
                                searchController.mergedDataSourcesObservable(query)
                            },
                            {
                                searchController.localDataObservable(query)
                            }
                    )
                }
    }

    /**
     * For example, "ab" (length 2) stays local, while "abc" (length 3) also searches remote
     * sources.
     */
    private fun canSearchRemote(query: String): Boolean =
            query.length >= MIN_CHARS_REQUIRED_FOR_REMOTE_SEARCH

    companion object {
        private const val MIN_CHARS_REQUIRED_FOR_REMOTE_SEARCH = 3
    }
}
