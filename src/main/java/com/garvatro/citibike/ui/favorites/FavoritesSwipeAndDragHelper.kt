package com.garvatro.citibike.ui.favorites

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets favorites be reordered by dragging their handle. Every step of a drag is reported through
 * onMove; the whole move, from where the drag started to where the item was dropped, is reported
 * once through onMoved.
 */
class FavoritesSwipeAndDragHelper(private val contract: FavoritesSwipeAndDragInterface) : ItemTouchHelper.Callback() {

    interface FavoritesSwipeAndDragInterface {
        fun onMove(fromPosition: Int, toPosition: Int)
        fun onMoved(fromPosition: Int, toPosition: Int)
    }

    /**
     * NO_POSITION means no drag is in progress; clearView resets both, so each drag starts fresh.
     */
    private var dragFromPosition = RecyclerView.NO_POSITION
    private var dragToPosition = RecyclerView.NO_POSITION

    /**
     * Rows move up and down only; they are deleted with their delete button, not by swiping.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    /**
     * Drags start from the row's handle (ItemTouchHelper.startDrag), not from a long press.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // adapterPosition can be NO_POSITION while adapter updates are pending; that value is
        // passed to the contract unchanged.
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        // Only the first step of a drag records its start; later steps move only the end. Example:
        // dragging from 2 to 5 reports onMove 2→3, 3→4, 4→5, then onMoved(2, 5).
        if (dragFromPosition == RecyclerView.NO_POSITION) {
            dragFromPosition = from
        }
        dragToPosition = to
        contract.onMove(from, to)
        // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking from the
        // new position.
        return true
    }

    /**
     * Swiping is disabled by the movement flags, so this is never reached.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    /**
     * Called when the dropped row settles; a drag that never changed position reports nothing.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // A drag that comes back to where it started, such as 2→3→2, reports no onMoved.
        if (dragFromPosition != RecyclerView.NO_POSITION && dragFromPosition != dragToPosition) {
            contract.onMoved(dragFromPosition, dragToPosition)
        }
        dragFromPosition = RecyclerView.NO_POSITION
        dragToPosition = RecyclerView.NO_POSITION
    }
}
