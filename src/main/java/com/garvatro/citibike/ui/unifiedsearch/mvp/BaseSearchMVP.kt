/*
 * Contracts shared by search screens: the presenter pushes queries into the model's results stream
 * and hands each result list or empty state to the view.
 */
package com.garvatro.citibike.ui.unifiedsearch.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.ui.unifiedsearch.search.SearchResult
import rx.Observable

interface BaseSearchMVP: MVP {
    interface View: MVP.View {
        fun updateData(data: List<SearchResult>)
        fun onEmptyData()
        fun setLoading(isLoading: Boolean)
    }

    interface Presenter: MVP.Presenter {
        fun enableSearch(view: MVP.View)
        fun disableSearch()
        /**
         * The query is nullable, and the base presenter treats null or blank input as an empty
         * query.
         */
        fun search(query: String?)
    }

    interface Model: MVP.Model {
        fun resultsObservable(queryObservable: Observable<String>): Observable<List<SearchResult>>
    }
}
