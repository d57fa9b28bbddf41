/*
 * RecyclerView adapter for the favorite stations list. It reports row clicks, drag starts and
 * delete requests through PublishSubjects, which callers subscribe to. An edit-mode flag is passed
 * to every row at bind time, so toggling it rebinds every row.
 */
package com.garvatro.citibike.ui.favorites

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvatro.citibike.R
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.models.Station
import rx.Observable
import rx.subjects.PublishSubject

class FavoritesAdapter(
        private var favoriteStations: MutableList<Station>,
        private val userController: UserController
) : RecyclerView.Adapter<FavoritesViewHolder>() {

    /**
     * The subjects are hot, so events emitted before anyone subscribes are lost.
     */
    private val itemClickSubject = PublishSubject.create<Station>()
    private val itemDragSubject = PublishSubject.create<FavoritesViewHolder>()
    private val itemDeleteSubject = PublishSubject.create<Int>()
    private var editModeEnabled = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritesViewHolder {
        return FavoritesViewHolder(
                LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.favorites_row, parent, false),
                parent.context,
                userController.isMetric()
        )
    }

    override fun getItemCount() = favoriteStations.size

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: FavoritesViewHolder, position: Int) {
        // The station is captured at bind time, so a click reports the station this row was last
        // bound to.
        val station = favoriteStations[position]
        holder.bindData(station, editModeEnabled)

        holder.itemView.setOnClickListener {
            itemClickSubject.onNext(station)
        }

        // Returning false leaves the touch unconsumed. The holder is emitted on ACTION_DOWN, so
        // the drag begins as soon as the icon is pressed.
        holder.editIcon.setOnTouchListener { _, touchEvent ->
            if (touchEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                itemDragSubject.onNext(holder)
            }
            false
        }

        holder.deleteIcon.setOnClickListener {
            // Sends the current adapter position, since items can move without rebinding.
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                itemDeleteSubject.onNext(currentPosition)
            }
        }
    }

    fun update(favoriteStations: List<Station>) {
        // Copies the list into a new mutable list, so the caller's list is not shared with the
        // adapter. The call that follows then rebinds every row.
        this.favoriteStations = favoriteStations.toMutableList()
        notifyDataSetChanged()
    }

    fun itemClickObservable(): Observable<Station> = itemClickSubject.asObservable()

    fun itemDragObservable(): Observable<FavoritesViewHolder> = itemDragSubject.asObservable()

    fun itemDeleteObservable(): Observable<Int> = itemDeleteSubject.asObservable()

    fun toggleEditMode() {
        editModeEnabled = !editModeEnabled
        notifyDataSetChanged()
    }

    val isEditModeEnabled: Boolean get() = editModeEnabled

    /**
     * Returns the adapter's own mutable list, not a copy.
     */
    val favorites get() = favoriteStations
}
