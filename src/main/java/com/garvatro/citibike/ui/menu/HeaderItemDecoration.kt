package com.garvatro.citibike.ui.menu

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header of the section at the top of the list drawn over the list, so a month title
 * stays visible while its rides scroll under it; the next header pushes it up and out.
 */
class HeaderItemDecoration(recyclerView: RecyclerView, private val listener: StickyHeaderInterface) :
        RecyclerView.ItemDecoration() {

    /**
     * Implemented by the adapter, which knows which rows are headers and how to draw one.
     */
    interface StickyHeaderInterface {
        /**
         * Position of the header of the section the item belongs to.
         */
        fun getHeaderPositionForItem(itemPosition: Int): Int

        /**
         * Layout resource id inflated for the header at that position.
         */
        fun getHeaderLayout(headerPosition: Int): Int

        fun bindHeaderData(header: View, headerPosition: Int)

        fun isHeader(itemPosition: Int): Boolean
    }

    /**
     * Height in pixels of the header measured last. It stays 0 until the first draw, so until then
     * no touch is intercepted.
     */
    private var stickyHeaderHeight = 0

    init {
        // Touches on the drawn header would otherwise reach the row scrolled under it.
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // Returning true makes the list consume the touch. With a 48 px header, a tap at y=30
            // never reaches the rows.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean =
                    e.y <= stickyHeaderHeight
        })
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // An empty list draws no header.
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        // A row that has no adapter position yet, or no longer has one, is skipped for this frame.
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }

        val headerPosition = listener.getHeaderPositionForItem(topChildPosition)
        // The header is inflated, bound and measured again on every frame.
        val currentHeader = inflateHeader(headerPosition, parent)
        fixLayoutSize(parent, currentHeader)

        val contactPoint = currentHeader.bottom
        val childInContact = getChildInContact(parent, contactPoint, headerPosition)

        // Only another header pushes the current one up. An ordinary row under it is simply drawn
        // over.
        if (childInContact != null && listener.isHeader(parent.getChildAdapterPosition(childInContact))) {
            moveHeader(c, currentHeader, childInContact)
        } else {
            drawHeader(c, currentHeader)
        }
    }

    private fun inflateHeader(headerPosition: Int, parent: RecyclerView): View {
        val header = LayoutInflater.from(parent.context).inflate(listener.getHeaderLayout(headerPosition), parent, false)
        listener.bindHeaderData(header, headerPosition)
        return header
    }

    private fun drawHeader(c: Canvas, header: View) {
        c.save()
        header.draw(c)
        c.restore()
    }

    /**
     * Draws the header shifted up by how far the next header has already entered its space.
     */
    private fun moveHeader(c: Canvas, currentHeader: View, nextHeader: View) {
        c.save()
        // With a 48 px header and the next header's top at 30, the header is drawn at y=-18, so
        // its bottom 30 px still show.
        c.translate(0f, (nextHeader.top - currentHeader.height).toFloat())
        currentHeader.draw(c)
        c.restore()
    }

    /**
     * The row spanning the header's bottom edge, skipping the current header's own row.
     */
    private fun getChildInContact(parent: RecyclerView, contactPoint: Int, currentHeaderPosition: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The top edge counts and the bottom edge does not, so a row starting exactly at the
            // contact point is found, but one ending there is not.
            if (child.bottom > contactPoint && child.top <= contactPoint) {
                val position = parent.getChildAdapterPosition(child)
                if (position != currentHeaderPosition) {
                    return child
                }
            }
        }
        return null
    }

    /**
     * The header is never attached to a window, so it is measured and laid out here to the
     * list's width.
     */
    private fun fixLayoutSize(parent: ViewGroup, view: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // UNSPECIFIED lets the header take its natural height rather than the list's height.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        // Inflating with the list as parent gives the view the layout params read here.
        val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width)
        val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height)

        view.measure(childWidthSpec, childHeightSpec)
        // This value is what the touch listener compares taps against.
        stickyHeaderHeight = view.measuredHeight
        view.layout(0, 0, view.measuredWidth, stickyHeaderHeight)
    }
}
