/*
 * Connects a search view to the model through a query subject. enableSearch must run first to
 * subscribe to the model's results, then search pushes non-blank queries, and disableSearch drops
 * the subscription and the view. Queries sent before enableSearch are lost because a
 * PublishSubject does not replay.
 */
package com.garvatro.citibike.ui.unifiedsearch.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.extensions.whenTrue
import com.garvatro.citibike.ui.unifiedsearch.search.SearchResult
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

abstract class BaseSearchPresenter (private val model: BaseSearchMVP.Model): BaseSearchMVP.Presenter {

    private var subscription = CompositeSubscription()
    private var baseView: BaseSearchMVP.View ?= null

    private val querySubject = PublishSubject.create<String>()
    private val queryObservable = querySubject.asObservable()

    override fun enableSearch(view: MVP.View) {
        this.baseView = view as BaseSearchMVP.View

        val resultsObservable = model.resultsObservable(queryObservable)

        subscription.add(resultsObservable
                .subscribe({ results ->
                    onResultsReceived(results)
                }, {
                    // An error ends this results subscription, so the view shows the empty state,
                    // and later queries produce nothing until enableSearch subscribes again.
                    onResultsReceived(emptyList())
                }))
    }

    override fun disableSearch() {
        // clear unsubscribes but leaves the CompositeSubscription reusable, so a later
        // enableSearch can add to it.
        subscription.clear()
        baseView = null
    }

    override fun search(query: String?) {
        // A null or whitespace-only query calls onEmptyQuery, and any other query is sent
        // untrimmed.
        whenTrue(
                !query.orEmpty().trim().isBlank(),
                { querySubject.onNext(query) },
                { onEmptyQuery() }
        )
    }

    abstract fun onEmptyQuery()

    private fun onResultsReceived(results: List<SearchResult>) {
        whenTrue(
                !results.isEmpty(),
                { baseView?.updateData(results) },
                { baseView?.onEmptyData() }
        )
    }
}
