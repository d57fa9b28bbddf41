/*
 * Shows ride-planning search results in a list, or an empty-state container when there are none.
 * The presenter is attached in onResume and detached in onPause, so it can only push results
 * through updateData while this view is resumed. Each resume subscribes to the adapter's click
 * stream and each pause clears that subscription, so only one is live at a time. A clicked station
 * or place goes back to the presenter as a MapLocation.
 */
package com.garvatro.citibike.ui.planride.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.R
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.closeKeyboard
import com.garvatro.citibike.extensions.isVisible
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.extensions.whenTrue
import com.garvatro.citibike.models.MapLocation
import com.garvatro.citibike.ui.planride.dagger.DaggerDirectionsResultsFragmentComponent
import com.garvatro.citibike.ui.planride.dagger.PlanRideActivityComponent
import com.garvatro.citibike.ui.planride.mvp.DirectionsResultsMVP
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP
import com.garvatro.citibike.ui.unifiedsearch.search.SearchResult
import com.garvatro.citibike.ui.unifiedsearch.search.SearchResultsAdapter

import rx.subscriptions.CompositeSubscription

class DirectionsResultsFragment : BaseFragment(), DirectionsResultsMVP.View {

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.progressbar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.current_location)
    lateinit var currentLocation: LinearLayout

    @BindView(R.id.empty_container)
    lateinit var emptyContainer: View

    lateinit var presenter: PlanRideMVP.Presenter
    lateinit var userController: UserController

    /**
     * Stays null if the fragment had no context when the view was created, which is why every use
     * goes through a safe call.
     */
    private var resultsAdapter: SearchResultsAdapter? = null
    /**
     * Handed to the adapter at creation; later results are passed to the adapter's update and are
     * not written here.
     */
    private var results = mutableListOf<SearchResult>()
    private val subscriptions = CompositeSubscription()

    /**
     * Casts the host's component to PlanRideActivityComponent, so a host activity with another
     * component type throws ClassCastException.
     */
    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
        DaggerDirectionsResultsFragmentComponent.builder()
                .planRideActivityComponent(baseActivityComponent as PlanRideActivityComponent)
                .build()
                .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        ButterKnife.bind(this, view)

        // The unit setting is read once here, so a change to it reaches the list only when the
        // view is created again.
        resultsAdapter = context?.let { SearchResultsAdapter(it, results, userController.isMetric()) }

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = resultsAdapter

        return view
    }

    override fun onResume() {
        super.onResume()
        recyclerView.adapter = resultsAdapter
        setLoading(true)
        // Loading is set before attaching, so whatever the presenter pushes on attach replaces it.
        presenter.onCreateView(this)

        // The error handler is empty, so an error ends this subscription without a message, and
        // clicks are not handled until the next resume subscribes again.
        val subscription = resultsAdapter?.clickObservable?.subscribe(
                { onItemClick(it) },
                { }
        )
        subscriptions.add(subscription)
    }

    override fun onPause() {
        super.onPause()
        closeKeyboard(this)
        // clear unsubscribes but leaves the composite usable for the add in the next onResume;
        // after unsubscribe, later adds would be unsubscribed at once.
        subscriptions.clear()
        presenter.onDestroyView(this)
        // Detaches the adapter from the RecyclerView on pause. onResume attaches it again, so
        // returning without a new view keeps the list attached.
        recyclerView.adapter = null
    }

    @OnClick(R.id.current_location)
    fun onCurrentLocationClick() {
        presenter.onCurrentLocationClicked()
    }

    override fun setLoading(isLoading: Boolean) {
        // No loading indicator is shown
    }

    override fun showCurrentLocation(show: Boolean) {
        visible(currentLocation, show)
    }

    override fun updateData(results: List<SearchResult>) {
        whenTrue(!results.isEmpty(), { showData(results) }, { onEmptyData() })
    }

    private fun showData(newResults: List<SearchResult>) {
        // Visibility is switched back only when the empty container is showing, as after
        // onEmptyData; otherwise the list is already visible and only the adapter data changes.
        whenTrue(emptyContainer.isVisible,
                {
                    setLoading(false)
                    visible(recyclerView, true)
                    visible(emptyContainer, false)
                },
                {})
        resultsAdapter?.update(newResults)
    }

    override fun onEmptyData() {
        setLoading(false)
        visible(recyclerView, false)
        visible(emptyContainer, true)
    }

    /**
     * A StationsResult sends its station and a PlacesResult sends its place; any other result type
     * returns without calling the presenter.
     */
    private fun onItemClick(result: SearchResult) {
        var station: MapLocation
        when (result) {
            is SearchResult.StationsResult -> station = result.station
            is SearchResult.PlacesResult -> station = result.place
            else -> return
        }

        presenter.onItemClicked(station)
    }

    companion object {
        fun newInstance() = DirectionsResultsFragment()
    }

}
