/*
 * Shows a mixed list of search results (stations, places and section headers) in a RecyclerView
 * and reports taps on station and place rows as a stream. getItemViewType maps each result to a
 * view type constant, onCreateViewHolder inflates the matching row, and onBindViewHolder fills it
 * with the result and the current query and attaches the click handler. update swaps the list and
 * the query together and redraws everything, so rows bound afterwards use the new query. Header
 * rows never emit clicks.
 */
package com.garvatro.citibike.ui.unifiedsearch.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garvatro.citibike.R
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.models.Place
import com.garvatro.citibike.viewholders.PlaceViewHolder
import com.garvatro.citibike.viewholders.SearchHeaderViewHolder
import com.garvatro.citibike.viewholders.StationsViewHolder

import rx.Observable
import rx.subjects.PublishSubject

class SearchResultsAdapter(
    private var ctx: Context,
    private var results: List<SearchResult>,
    private val isMetric: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val layoutInflater: LayoutInflater
    /**
     * A PublishSubject only delivers to observers subscribed when the tap happens, so taps made
     * before anyone subscribes to clickObservable are dropped.
     */
    private val clickSubject: PublishSubject<SearchResult>
    private var query: String

    /**
     * Exposed through asObservable so callers can listen but cannot push their own results into
     * the click stream.
     */
    val clickObservable: Observable<SearchResult>

    init {
        this.layoutInflater = LayoutInflater.from(ctx)
        this.clickSubject = PublishSubject.create()
        // Starts empty, so rows are bound with an empty query until update supplies one.
        this.query = emptyString()
        this.clickObservable = clickSubject.asObservable()
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder picks the holder by these constants; a mismatch would cause a cast
        // failure in onBindViewHolder.
        return when (results[position]) {
            is SearchResult.StationsResult -> VIEW_TYPE_STATION
            is SearchResult.PlacesResult -> VIEW_TYPE_PLACE
            is SearchResult.Header -> VIEW_TYPE_HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_STATION -> StationsViewHolder(
                layoutInflater.inflate(
                    R.layout.stations_row,
                    parent,
                    false
                ), ctx, isMetric
            )
            VIEW_TYPE_PLACE -> PlaceViewHolder(
                layoutInflater.inflate(
                    R.layout.place_row,
                    parent,
                    false
                ), ctx, isMetric
            )
            else -> SearchHeaderViewHolder(
                layoutInflater.inflate(
                    R.layout.search_list_header_item,
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val result = results[position]

        // Holders are recycled, so the listener from an earlier bind is removed first; each row
        // then reports only the result it currently shows, and header rows end up with no
        // listener.
        holder.itemView.setOnClickListener(null)

        if (result is SearchResult.StationsResult) {
            (holder as StationsViewHolder).bindData(result.station, query)
            holder.itemView.setOnClickListener {
                clickSubject.onNext(result)
            }
        } else if (result is SearchResult.PlacesResult) {
            (holder as PlaceViewHolder).bindData(result.place as Place, query)
            holder.itemView.setOnClickListener { clickSubject.onNext(result) }
        } else if (result is SearchResult.Header) {
            (holder as SearchHeaderViewHolder).bindData(result.header)
        }
    }

    override fun getItemCount(): Int {
        return results.size
    }

    /**
     * The query defaults to empty when omitted, so calling update(list) also clears the previous
     * query. notifyDataSetChanged rebinds every visible row rather than animating individual
     * changes.
     */
    fun update(results: List<SearchResult>, query: String = emptyString()) {
        this.results = results
        this.query = query
        notifyDataSetChanged()
    }

    companion object {
        const val VIEW_TYPE_STATION = 0
        const val VIEW_TYPE_PLACE = 1
        const val VIEW_TYPE_HEADER = 2
    }
}
