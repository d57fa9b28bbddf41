/*
 * Extends the base search contracts for the main search screen with a view hint, analytics logging
 * for selected or cancelled searches, and a model stream of stations listed by distance.
 */
package com.garvatro.citibike.ui.unifiedsearch.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.ui.unifiedsearch.search.SearchResult
import rx.Observable

interface SearchMVP: BaseSearchMVP {
    interface View: BaseSearchMVP.View {
        fun setHint(hint: String)
    }

    interface Presenter: BaseSearchMVP.Presenter {
        fun logResultSelected(result: SearchResult, query: String)
        fun logSearchCancelled(query: String)
    }

    interface Model: BaseSearchMVP.Model {
        fun getStationsByDistance(): Observable<List<SearchResult>>
    }
}
