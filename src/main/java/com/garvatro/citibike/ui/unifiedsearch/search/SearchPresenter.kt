/*
 * Drives the search screen's empty-query state. On view creation it sets a hint from the member's
 * first name and, if a location is known, loads stations by distance from the model, putting a
 * header in front before passing them to the view. The view is held from create or enable until
 * disableSearch, and every view call is null-safe, so results that arrive later are dropped.
 */
package com.garvatro.citibike.ui.unifiedsearch.search

import com.garvatro.citibike.MVP
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.extensions.whenTrue
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.unifiedsearch.mvp.BaseSearchPresenter
import com.garvatro.citibike.ui.unifiedsearch.mvp.SearchMVP
import rx.Subscription

class SearchPresenter(private val model: SearchMVP.Model,
                      private val locationController: LocationController,
                      private val userController: UserController,
                      private val resProvider: ResProvider,
                      private val generalAnalyticsController: GeneralAnalyticsController
) : BaseSearchPresenter(model), SearchMVP.Presenter {

    private var stationSubscription: Subscription? = null
    private var view: SearchMVP.View? = null

    override fun onCreateView(view: MVP.View) {
        this.view = view as SearchMVP.View
        setHint()
        onEmptyQuery()
    }

    override fun enableSearch(view: MVP.View) {
        this.view = view as SearchMVP.View?
        super.enableSearch(view)
    }

    override fun disableSearch() {
        // Unsubscribing before clearing the view stops a pending station load from reaching a
        // detached screen.
        safeUnsubscribe(stationSubscription)
        this.view = null
        super.disableSearch()
    }

    override fun onDestroyView() {
        // no-op
    }

    override fun onEmptyQuery() {
        // The first lambda covers a known current location, the second a missing one, which shows
        // the empty state.
        whenTrue(
            locationController.currentLocation != null,
            { loadStationsByDistance() },
            { view?.onEmptyData() })
    }

    override fun logResultSelected(result: SearchResult, query: String) {
        generalAnalyticsController.logSearchInteractionsResult(result, query)
    }

    override fun logSearchCancelled(query: String) {
        generalAnalyticsController.logSearchInteractionsAbandonSearch(query)
    }

    private fun loadStationsByDistance() {
        stationSubscription = model.getStationsByDistance()
            .map { addHeader(it) }
            .subscribe({
                view?.updateData(it)
            }, {
                // A failed load shows the same empty state as having no location.
                view?.onEmptyData()
            })
    }

    private fun setHint() {
        // Without member info the hint receives emptyString() instead of a name.
        val firstName = userController.getMemberInfo()?.firstName ?: emptyString()
        view?.setHint(firstName)
    }

    private fun addHeader(list: List<SearchResult>): List<SearchResult> {
        // An empty result gets no header, so the view never shows a header on its own; for
        // example, three stations become four rows with the header at index 0.
        if (list.isNullOrEmpty()) return list

        val header = SearchResult.Header(resProvider.stationsListHeader())

        val modifiedList = list.toMutableList().apply {
            add(0, header)
        }

        return modifiedList.toList()
    }
}
