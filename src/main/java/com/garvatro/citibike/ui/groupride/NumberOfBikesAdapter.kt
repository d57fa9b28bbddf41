package com.garvatro.citibike.ui.groupride

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvatro.citibike.R
import rx.Observable
import rx.subjects.PublishSubject

/**
 * Lists guest counts from 1 up to the maximum, highlights the single selected count, and emits
 * each tapped count through a subject. Row position i shows count i + 1, so a maximum of 4 gives
 * the rows 1, 2, 3 and 4.
 */
class NumberOfBikesAdapter(private var maximumNumberOfConcurrentBikes: Int) : RecyclerView.Adapter<NumberOfBikesViewHolder>() {

    private val clickSubject = PublishSubject.create<Int>()
    /**
     * Holds a count and not a position; it starts at 1, so the first row shows as selected.
     */
    private var numOfBikesSelected = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberOfBikesViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_number_of_bikes, parent, false)
        return NumberOfBikesViewHolder(view)
    }

    override fun getItemCount(): Int = maximumNumberOfConcurrentBikes

    override fun onBindViewHolder(holder: NumberOfBikesViewHolder, i: Int) {
        val index = i + 1
        holder.bindData(index, index == numOfBikesSelected)
        // The click emits before it updates the selection, and then every row is redrawn so the
        // previous highlight clears.
        holder.itemView.setOnClickListener {
            clickSubject.onNext(index)
            numOfBikesSelected = index
            notifyDataSetChanged()
        }
    }

    fun itemClickObservable(): Observable<Int> {
        return clickSubject.asObservable()
    }

    /**
     * Keeps the current selection; only the row count changes.
     */
    fun update(maximumNumberOfConcurrentBikes: Int) {
        this.maximumNumberOfConcurrentBikes = maximumNumberOfConcurrentBikes
        notifyDataSetChanged()
    }

    /**
     * Resets both values to 1, the same state a new adapter starts in.
     */
    fun clear() {
        maximumNumberOfConcurrentBikes = 1
        numOfBikesSelected = 1
    }

}
