/*
 * Shows a rental timer widget that can expand to list the display numbers of the bikes in the
 * current open rentals. initRentalTime must run first: it rebuilds one row per bike number,
 * collapses the widget and records the collapsed and expanded heights after the next layout pass.
 * Clicks then animate between those heights and swap the background, while setRentalTimer only
 * changes the time text.
 */
package com.garvatro.citibike.ui.map

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.OpenRental
import com.garvatro.citibike.extensions.convertDpToPx
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.tools.animations.HeightAnimation

/**
 * Updates Bike numbers & rent timer state when updated.
 */
class RentalTimerView @JvmOverloads constructor(ctx: Context, set: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(ctx, set, defStyleAttr) {

    companion object {
        /**
         * Length in milliseconds of each expand or collapse animation.
         */
        private const val ANIMATION_DURATION = 150L
    }

    @BindView(R.id.rental_timer_widget_layout)
    lateinit var myLayout: LinearLayout

    @BindView(R.id.rental_timer_timer)
    lateinit var timer: TextView

    @BindView(R.id.rental_timer_count)
    lateinit var timerCount: TextView

    /**
     * Count of non-empty bike numbers from the last initRentalTime call; it sizes the expanded
     * height and decides whether the count badge shows.
     */
    private var bikeNumberCount = 0

    /**
     * Measured height in pixels, set once layout completes; while it is zero, animateView does
     * nothing.
     */
    private var collapsedHeight = 0

    private var expandedHeight = 0

    private var expanded = false

    private var hasBikeNumber = false

    private var lineHeight = 0

    /**
     * Sizes in dp, converted with convertDpToPx; each bike row adds this height to the expanded
     * height.
     */
    private val BIKE_DISPLAY_HEIGHT = 36

    private val TIMER_ORIGINAL_WIDTH = 126

    private val TIMER_ORIGINAL_HEIGHT = 40


    init {
        ButterKnife.bind(this, View.inflate(context, R.layout.rental_timer_layout, this))
    }

    /**
     * Rentals with no bike or no display number, and empty numbers, are dropped, so the result can
     * be shorter than the input.
     */
    private fun getBikeNumbers(openRentals: List<OpenRental>): List<String> {
        val bikeNumbers = openRentals.mapNotNull { it.bike?.displayNumber }
        return bikeNumbers.filter { it.isNotEmpty() }.toList()
    }

    fun initRentalTime(rentals: List<OpenRental>) {
        val bikeNumbers = getBikeNumbers(rentals)
        hasBikeNumber = bikeNumbers.isNotEmpty()

        bikeNumberCount = bikeNumbers.size
        timerCount.text = bikeNumberCount.toString()
        // The badge shows only for two or more bikes.
        timerCount.visible(bikeNumberCount > 1)

        resetView()
        removeTimerViews()

        if (hasBikeNumber) {
            for (number in bikeNumbers) {
                addBikeNumberView(number)
            }

            // Heights are read after the next layout pass because the rows just added are not
            // measured yet; the listener removes itself so it runs once per call.
            myLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    myLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    collapsedHeight = myLayout.height
                    // Example: collapsed at 120 px with two bikes, where 36 dp converts to 72 px,
                    // gives 120 + 2 × 72 = 264 px.
                    expandedHeight = collapsedHeight + convertDpToPx(BIKE_DISPLAY_HEIGHT) * bikeNumberCount
                }
            })
        }
    }

    private fun resetView() {
        myLayout.layoutParams.height = convertDpToPx(TIMER_ORIGINAL_HEIGHT)
        expanded = false
        myLayout.setBackgroundResource(if (expanded) R.drawable.rounded_bg_black else R.drawable.rounded_bg_grey)
    }

    fun setRentalTimer(time: String) {
        timer.text = time
    }

    @OnClick(R.id.rental_timer_widget_layout)
    fun onRentalClick() {
        // With no bike numbers the widget stays collapsed and ignores clicks.
        if (hasBikeNumber) {
            animateView(!expanded)
            // Runs after animateView, so the background follows the expanded value it left.
            myLayout.setBackgroundResource(if (expanded) R.drawable.rounded_bg_black else R.drawable.rounded_bg_grey)
        }
    }

    private fun animateView(expand: Boolean) {
        if (collapsedHeight != 0) {

            if (expand) {
                // The badge is hidden while the rows list each bike, and restored on collapse
                // under the same two-or-more rule.
                timerCount.visible(false)
            } else if (!expand) {
                timerCount.visible(bikeNumberCount > 1)
            }

            expanded = expand
            val ha = HeightAnimation(
                    myLayout,
                    if (expand) collapsedHeight else expandedHeight,
                    if (expand) expandedHeight else collapsedHeight)
            ha.duration = ANIMATION_DURATION
            startAnimation(ha)
        }
    }

    private fun addBikeNumberView(text: String) {
        val inflater = LayoutInflater.from(this.context)
        // Inflated with no parent, then added to myLayout below.
        val layout = inflater.inflate(R.layout.single_rental_timer_layout, null)
        val textView = layout.findViewById<TextView>(R.id.rental_timer_bike)!!
        lineHeight = textView.lineHeight
        textView.text = text
        myLayout.addView(layout)
    }

    private fun removeTimerViews() {
        // Removes children from the end until one remains, so only the first child survives and
        // every bike row from an earlier call is gone.
        var childCount = myLayout.childCount
        while (childCount > 1) {
            val child = myLayout.getChildAt(myLayout.childCount - 1)
            if (child.id != R.id.rental_timer_timer) {
                myLayout.removeView(child)
            }
            childCount = myLayout.childCount
        }
    }
}
