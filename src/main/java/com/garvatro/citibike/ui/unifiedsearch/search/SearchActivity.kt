/*
 * Hosts a search screen in which each change to the query text is passed to the presenter, which
 * pushes results back through updateData. updateData either shows the empty state or hands the
 * list, with the current query, to the adapter. Clicks on the adapter's items are observed only
 * between onResume and onPause. A click logs the selection, returns a station or place intent with
 * RESULT_OK, and closes the screen. presenter and userController are set through the component
 * built in createActivityComponent, and onCreate already reads both.
 */
package com.garvatro.citibike.ui.unifiedsearch.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.isVisible
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.extensions.whenTrue
import com.garvatro.citibike.helpers.GeneralAnalyticsConstants
import com.garvatro.citibike.models.Place
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.ui.unifiedsearch.dagger.DaggerSearchComponent
import com.garvatro.citibike.ui.unifiedsearch.mvp.SearchMVP

import java.io.Serializable

import rx.subscriptions.CompositeSubscription

class SearchActivity : BaseActivity(), SearchMVP.View, SearchView.OnQueryTextListener {

    companion object {

        private const val SEARCH_RESULT = "search_result"

        /**
         * The chosen item comes back through setResult, so callers receive it as an activity
         * result.
         */
        fun newIntent(from: Context): Intent {
            val intent = Intent(from, SearchActivity::class.java)
            intent.putExtra(SEARCH_RESULT, true)
            return intent
        }
    }


    /**
     * Left uninitialized until injection, so any read before inject(this) throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: SearchMVP.Presenter

    lateinit var userController: UserController

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.search_view)
    lateinit var searchView: SearchView

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.empty_container)
    lateinit var emptyContainer: View

    private var resultsAdapter: SearchResultsAdapter? = null
    private val subscriptions = CompositeSubscription()
    /**
     * Only the initial empty list given to the adapter; later results reach the adapter through
     * update and are not stored here.
     */
    private var results: List<SearchResult> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        ButterKnife.bind(this)
        initToolbar()
        resultsAdapter = SearchResultsAdapter(this, results, userController.isMetric())
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = resultsAdapter
        setLoading(true)
        presenter.onCreateView(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.enableSearch(this)
        // Subscribes again on every resume; because onPause clears the composite, at most one
        // click subscription is active at a time.
        subscriptions.add(resultsAdapter?.clickObservable?.subscribe( {
            onItemClick(it)
        }, {
            // click stream errors are ignored
        }))
    }

    override fun onPause() {
        super.onPause()
        // clear() drops the current subscriptions but keeps the composite usable, whereas
        // unsubscribe() would cancel any subscription added on a later resume.
        subscriptions.clear()
        presenter.disableSearch()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroyView()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Logs whatever query text was typed at the moment the screen is left.
        presenter.logSearchCancelled(searchView.query.toString())
    }

    /**
     * Searches on every text change; returning true marks the change as handled.
     */
    override fun onQueryTextChange(query: String): Boolean {
        presenter.search(query)
        return true
    }

    /**
     * Returning false leaves the submit to SearchView's default handling.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        presenter.search(query)
        return false
    }

    override fun updateData(results: List<SearchResult>) {
        if (results.isEmpty()) {
            onEmptyData()
        } else {
            showData(results)
        }
    }

    override fun onEmptyData() {
        setLoading(false)
        recyclerView.visible(false)
        emptyContainer.visible(true)
    }

    override fun setLoading(loading: Boolean) {
    }

    override fun setHint(firstName: String) {
        searchView.queryHint = if (firstName.isBlank()) getString(R.string.search_view_where_to) else getString(R.string.search_view_where_to_user, firstName)
    }

    private fun showData(list: List<SearchResult>) {
        // Switches the views back only when the empty state is showing, for example after an
        // earlier query returned nothing.
        emptyContainer.isVisible.whenTrue({
            setLoading(false)
            recyclerView.visible(true)
            emptyContainer.visible(false)
        }, {})
        resultsAdapter?.update(list, searchView.query.toString())
    }

    private fun onItemClick(result: SearchResult) {
        presenter.logResultSelected(result, searchView.query.toString())
        // If the result is neither type, the intent is null and RESULT_OK is sent without data.
        setResult(RESULT_OK, buildIntentFromResult(result))
        finish()
    }

    private fun buildIntentFromResult(result: SearchResult): Intent? {
        return when (result) {
            is SearchResult.StationsResult -> buildStationIntent(result.station)
            is SearchResult.PlacesResult -> buildPlaceIntent(result.place as Place)
            else -> null
        }
    }

    private fun buildStationIntent(station: Station): Intent {
        val intent = Intent()
        // Receivers must read these exact literal keys.
        intent.putExtra("station_id_extra", station.stationId)
        intent.putExtra("source_extra", GeneralAnalyticsConstants.Source.Search.value)
        intent.putExtra("station_lat_lng_extra", station.point)
        return intent
    }

    private fun buildPlaceIntent(place: Place): Intent {
        val intent = Intent()
        // The cast throws ClassCastException if the Place is not Serializable.
        intent.putExtra("place_extra", place as Serializable)
        return intent
    }

    private fun initToolbar() {
        onCreateActionBar(toolbar, emptyString())
        // Looks up SearchView's internal close button and edit frame by their appcompat ids to
        // change the close icon and clear the frame's left margin.
        val searchCloseButton = searchView.findViewById(R.id.search_close_btn) as ImageView?
        searchCloseButton?.setImageResource(R.drawable.ic_close)
        val linearLayout = searchView.findViewById<View>(R.id.search_edit_frame) as LinearLayout
        val params = linearLayout.layoutParams as LinearLayout.LayoutParams
        params.leftMargin = 0
        searchView.setOnQueryTextListener(this)
    }

    /**
     * Builds the search component from the application's component, injects this activity, then
     * returns the component.
     */
    override fun createActivityComponent(): BaseActivityComponent =
            DaggerSearchComponent.builder()
                    .appComponent(PolarisApplication.getAppComponent(application))
                    .build()
                    .also { it.inject(this) }
}
