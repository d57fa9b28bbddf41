/*
 * Presents the directions search screen. When the query is empty, it shows a logged-in user's
 * favorite stations under a header, and an empty state otherwise. onCreateView stores the view and
 * pushes it through a subject that delivers current-location changes. disableSearch cancels a
 * pending favorites load and detaches the view before the shared search teardown.
 */
package com.garvatro.citibike.ui.planride.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.extensions.whenTrue
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.unifiedsearch.mvp.BaseSearchPresenter
import com.garvatro.citibike.ui.unifiedsearch.search.SearchResult
import rx.Subscription
import rx.subjects.PublishSubject

class DirectionsResultsPresenter(
    model: DirectionsResultsMVP.Model,
    private val userController: UserController,
    private val resProvider: ResProvider
) : BaseSearchPresenter(model), DirectionsResultsMVP.Presenter {

    private var model: DirectionsResultsMVP.Model = model

    private var view: DirectionsResultsMVP.View? = null

    /**
     * The PublishSubject does not replay views. Because of this, showCurrentLocation reaches only
     * views created after it subscribes, and each call adds another subscriber.
     */
    private var onCreateViewSubject = PublishSubject.create<DirectionsResultsMVP.View>()

    private var subscription: Subscription? = null

    override fun onCreateView(view: MVP.View) {
        this.view = view as DirectionsResultsMVP.View

        onCreateViewSubject.onNext(view)

        // An empty query is treated as the starting state, so the first view immediately shows
        // favorites or the empty state.
        onEmptyQuery()
    }

    override fun enableSearch(view: MVP.View) {
        this.view = view as DirectionsResultsMVP.View
        super.enableSearch(view)
    }

    override fun disableSearch() {
        // Cancelling here keeps a late favorites result from reaching the view that is being
        // detached.
        subscription.safeUnsubscribe()

        view = null

        super.disableSearch()
    }

    override fun showCurrentLocation(showCurrentLocation: Boolean) {
        onCreateViewSubject.subscribe { view ->
            view.showCurrentLocation(showCurrentLocation)
        }
    }

    override fun onEmptyQuery() {
        userController.isLoggedIn().whenTrue(
            ifTrue = {
                loadFavorites()
            },
            ifFalse = {
                view?.onEmptyData()
            }
        )
    }

    private fun loadFavorites() {
        // Only the latest load is kept in subscription, which is what disableSearch cancels. If
        // the load fails, the view falls back to the empty state.
        subscription = model.loadFavorites().map { results ->
            addHeader(results)
        }.subscribe({ results ->
            view?.updateData(results)
        }, {
            view?.onEmptyData()
        })
    }

    override fun onDestroyView() {}

    private fun addHeader(results: List<SearchResult>): List<SearchResult> {
        // An empty list is returned as it is, so no header appears alone. Three favorites become
        // four entries, with the header at index 0.
        if (results.isNullOrEmpty()) {
            return results
        }

        val header = SearchResult.Header(resProvider.favoritesListHeader())

        return results.toMutableList().apply {
            add(0, header)
        }.toList()
    }
}
