/*
 * Declares the directions results search contract. It extends the shared search contract with a
 * current-location toggle passed from presenter to view, and with a model call that supplies
 * favorites as search results.
 */
package com.garvatro.citibike.ui.planride.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.ui.unifiedsearch.mvp.BaseSearchMVP
import com.garvatro.citibike.ui.unifiedsearch.search.SearchResult
import rx.Observable

interface DirectionsResultsMVP : MVP {

    interface Presenter : BaseSearchMVP.Presenter {
        fun showCurrentLocation(showCurrentLocation: Boolean)
    }

    interface View : BaseSearchMVP.View {
        fun showCurrentLocation(showCurrentLocation: Boolean)
    }

    interface Model : BaseSearchMVP.Model {
        fun loadFavorites(): Observable<List<SearchResult>>
    }
}
