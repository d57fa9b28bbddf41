/*
 * Shows closed rentals in a RecyclerView with three row kinds. An entry whose rentalId is null
 * becomes a month header, the last position becomes a loading footer until isLoaded is called, and
 * every other entry is a ride row. The items list is filled from outside and the adapter only
 * reads it. Taps on ride rows go into a subject exposed as an Observable. The sticky-header
 * callbacks reuse getItemViewType to find and draw the header above any position.
 */
package com.garvatro.citibike.ui.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.ClosedRental
import rx.Observable
import rx.subjects.PublishSubject

class RideHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), HeaderItemDecoration.StickyHeaderInterface {

  var items: ArrayList<ClosedRental> = arrayListOf()
  private val rideSelectedPublishSubject = PublishSubject.create<ClosedRental>()
  /**
   * Starts false and only isLoaded() sets it, to true. While it is false the last position is
   * drawn as the footer. Nothing resets it.
   */
  private var isLoaded = false

  /**
   * View type ints are these ordinals, decoded with values()[viewType], so reordering the entries
   * changes which layout each int maps to.
   */
  enum class Type {
    HEADER,
    RIDE,
    FOOTER
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val type = Type.values()[viewType]
    return when (type) {
      Type.HEADER -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_ride_history_header, parent, false)
        RideHeaderViewHolder(view)
      }
      Type.RIDE -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_ride_history, parent, false)
        RideViewHolder(view)
      }
      Type.FOOTER -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_footer, parent, false)
        RideFooterViewHolder(view)
      }
    }
  }

  override fun getItemCount() = items.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (Type.values()[holder.itemViewType]) {
      Type.HEADER -> {
        val rideHeaderViewHolder = holder as RideHeaderViewHolder
        rideHeaderViewHolder.bindData(items[position].endDate)
      }
      Type.RIDE -> {
        val castedHolder = holder as RideViewHolder
        castedHolder.bindData(items[position])
        castedHolder.itemView.setOnClickListener {
          // Reads items at the position captured at bind time, so the subject emits whatever
          // rental sits at that index when the tap happens.
          rideSelectedPublishSubject.onNext(items[position])
        }
      }
      Type.FOOTER -> {
        //do nothing in this case
      }
    }
  }

  override fun getItemViewType(position: Int): Int {
    return when {
      // The footer check runs first. With 5 items and isLoaded still false, position 4 is a footer
      // whatever rental it holds.
      !isLoaded && position == items.size - 1 -> Type.FOOTER.ordinal
      items[position].rentalId == null -> Type.HEADER.ordinal
      else -> Type.RIDE.ordinal
    }
  }

  fun isLoaded() {
    isLoaded = true
  }

  fun rideSelectedObservable(): Observable<ClosedRental> {
    return rideSelectedPublishSubject.asObservable()
  }

  override fun getHeaderPositionForItem(position: Int): Int {
    // Walks back from position to 0 and returns the first header it meets, or 0 when none lies
    // above.
    return (position downTo 0).firstOrNull { getItemViewType(it) == Type.HEADER.ordinal } ?: 0
  }

  override fun bindHeaderData(header: View, headerPosition: Int) {
    // Wraps the header view handed in by the decoration in a fresh holder and binds the end date
    // of the header entry to it.
    val rideHeaderViewHolder = RideHeaderViewHolder(header)
    rideHeaderViewHolder.bindData(items[headerPosition].endDate)
  }

  override fun isHeader(itemPosition: Int): Boolean {
    return getItemViewType(itemPosition) == Type.HEADER.ordinal
  }

  override fun getHeaderLayout(headerPosition: Int): Int {
    return R.layout.row_ride_history_header
  }
}
