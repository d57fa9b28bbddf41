/*
 * A FrameLayout shows the last ride's duration, distance, calories and CO2 savings in two rows:
 * duration and distance on top, calories and CO2 below. Tapping a stat reports its StatType
 * through an Rx observable. Once all-time statistics are set, the tap also slides a coloured
 * all-time overlay over that row while the row's two stats slide out. Each overlay shows the
 * tapped stat's all-time value and slides away after a delay or when tapped. Construction binds
 * the views, but init must run before any click handler, because it creates the animations and the
 * per-stat StatsAnimView holders.
 */
package com.garvatro.citibike.ui.menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.garvatro.citibike.R
import com.garvatro.citibike.metersToCalories
import com.garvatro.citibike.extensions.getTimeUnitFromMillis
import com.garvatro.citibike.extensions.millisecondsToFriendlyTime
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.models.RideStatistics
import com.garvatro.citibike.utils.LocalizationUtils
import com.garvatro.citibike.utils.PolarisAnimationListener
import java.text.NumberFormat
import rx.Observable
import rx.subjects.PublishSubject

/**
 * The views are available right after construction; the animations and stat holders exist only
 * after init.
 */
class StatsView : FrameLayout {

    /**
     * These values are emitted on clickSubject, one per tap on a stat layout.
     */
    enum class StatType {
        DURATION, CALORIES, DISTANCE, CO2
    }

    /**
     * This overlay covers the calories and CO2 row.
     */
    @BindView(R.id.down_stats_alltime_layout) lateinit var downAllTimeLayout: View
    @BindView(R.id.down_stats_alltime_value)  lateinit var downAllTimeStatValue: TextView
    @BindView(R.id.down_stats_alltime_text) lateinit var downAllTimeStatText: TextView

    /**
     * This overlay covers the duration and distance row.
     */
    @BindView(R.id.up_stats_alltime_layout) lateinit var upAllTimeLayout: View
    @BindView(R.id.up_stats_alltime_value) lateinit var upAllTimeStatValue: TextView
    @BindView(R.id.up_stats_alltime_text) lateinit var upAllTimeStatText: TextView

    /**
     * All eight animations are loaded in initExpandAnimations, so touching them before init throws
     * for an uninitialized lateinit.
     */
    private lateinit var upExpandAnimation: Animation
    private lateinit var upCollapseAnimation: Animation

    private lateinit var downExpandAnimation: Animation
    private lateinit var downCollapseAnimation: Animation

    private lateinit var upExpandStatsAnimation: Animation
    private lateinit var upCollapseStatsAnimation: Animation

    private lateinit var downExpandStatsAnimation: Animation
    private lateinit var downCollapseStatsAnimation: Animation

    @BindView(R.id.stats_duration_layout) lateinit var statsDurationLayout: LinearLayout
    @BindView(R.id.stats_duration) lateinit var rideDuration: TextView
    @BindView(R.id.stats_distance_layout) lateinit var statsDistanceLayout: LinearLayout
    @BindView(R.id.stats_distance) lateinit var rideDistance: TextView
    @BindView(R.id.stats_calories_layout) lateinit var statsCaloriesLayout: LinearLayout
    @BindView(R.id.stats_calories) lateinit var rideCalories: TextView
    @BindView(R.id.stats_co2_layout) lateinit var statsCO2Layout: LinearLayout
    @BindView(R.id.stats_co2) lateinit var rideCO2Savings: TextView
    @BindView(R.id.stats_last_ride_layout) lateinit var statsLastRideLayout: View

    /**
     * These stay null until init, so the ?. calls that use them do nothing before then.
     */
    private var durationStat: StatsAnimView? = null
    private var distanceStat: StatsAnimView? = null
    private var calorieStat: StatsAnimView? = null
    private var co2SaveStat: StatsAnimView? = null

    /**
     * Formatted all-time strings, holding "-" until setAllTimeRideStatistics runs.
     */
    private var allTimeDuration = NOT_APPLICABLE
    private var allTimeDistance = NOT_APPLICABLE
    private var allTimeCalories = NOT_APPLICABLE
    private var allTimeCO2Savings = NOT_APPLICABLE
    /**
     * This starts as null because durationStat is still null when it is initialized; only the stat
     * click handlers change it.
     */
    private var selectedStat: StatsAnimView? = durationStat
    private var hasAllTimeStats = false

    /**
     * A tap emits its StatType whether or not all-time stats exist, so subscribers hear about
     * every tap.
     */
    private val clickSubject: PublishSubject<StatType> = PublishSubject.create()
    fun clickObservable(): Observable<StatsView.StatType> = clickSubject.asObservable()

    private lateinit var onExpandAnimator: Animation.AnimationListener

    constructor(context: Context) :
    this(context, null)

    constructor(context: Context, attrs: AttributeSet?) :
    this(context, attrs, 0)

    /**
     * The layout is inflated into this view, so ButterKnife can bind the annotated fields and
     * click handlers on this.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr) {
        val view = inflate(context, R.layout.ride_stats_layout, this)
        ButterKnife.bind(this, view)
    }

    fun init() {
        initExpandAnimations()
    }

    /**
     * Every value falls back to "-" when durationMillis is zero or negative, whatever the
     * distance. For example, durationMillis 0 with distance 500 shows "-" in all four fields.
     */
    fun setLastRideStatistics(
            durationMillis: Long, distance: Int,
            isMetric: Boolean, co2: Double) {
        val distanceDouble = distance.toDouble()
        val localizedDistance = LocalizationUtils.getLocalizedDistance(distanceDouble, isMetric)
        val localizedCo2 = LocalizationUtils.getLocalizedCO2(co2)
        val friendlyTime = durationMillis.millisecondsToFriendlyTime(context)
        rideDuration.text = if (durationMillis <= 0) NOT_APPLICABLE else friendlyTime
        rideDistance.text = if (durationMillis > 0)
            localizedDistance.getFormattedDistance(context) else NOT_APPLICABLE
        rideCalories.text = if (durationMillis > 0)
            // Calories are derived from the distance in meters and formatted as a locale-grouped
            // integer, with no decimals.
            NumberFormat.getIntegerInstance().format(metersToCalories(distanceDouble))
        else NOT_APPLICABLE
        rideCO2Savings.text = if (durationMillis > 0)
            localizedCo2.getFormattedCO2(context) else NOT_APPLICABLE
    }

    fun setEmptyLastRideStatistics() {
        rideDistance.text = NOT_APPLICABLE
        rideDuration.text = NOT_APPLICABLE
        rideCalories.text = NOT_APPLICABLE
        rideCO2Savings.text = NOT_APPLICABLE
    }

    /**
     * hasAllTimeStats becomes true even when allRidesTimeInMillis is 0, so taps still show the
     * overlay, with "-" as each value.
     */
    fun setAllTimeRideStatistics(rideStatistics: RideStatistics) {
        hasAllTimeStats = true
        // Every all-time field, distance included, is gated on total ride time rather than on its
        // own value.
        allTimeDuration = if (rideStatistics.allRidesTimeInMillis > 0) rideStatistics
                .allRidesTimeInMillis.getTimeUnitFromMillis(context.resources)
        else NOT_APPLICABLE
        allTimeDistance = if (rideStatistics.allRidesTimeInMillis > 0)
            LocalizationUtils.getLocalizedDistance(
                            rideStatistics.distance, rideStatistics.isMetric)
                    .getFormattedDistance(context)
        else NOT_APPLICABLE
        allTimeCalories = if (rideStatistics.allRidesTimeInMillis > 0)
            rideStatistics.calories else NOT_APPLICABLE
        allTimeCO2Savings = if (rideStatistics.allRidesTimeInMillis > 0)
            LocalizationUtils.getLocalizedCO2(rideStatistics.co2).getFormattedCO2(context)
        else NOT_APPLICABLE
        // These assignments reach the holders only if init has already created them. A holder's
        // statsValue must be set before its setLayout runs in the expand-end callback.
        durationStat?.statsValue = allTimeDuration
        distanceStat?.statsValue = allTimeDistance
        calorieStat?.statsValue = allTimeCalories
        co2SaveStat?.statsValue = allTimeCO2Savings
    }

    /**
     * Tapping the top overlay dismisses it at once, without waiting out the automatic delay.
     */
    @OnClick(R.id.up_stats_alltime_layout)
    fun onUpStatsAllTimeClick() {
        upExpandAnimation.cancel()
        upCollapseAnimation.cancel()
        upCollapseAnimation.reset()
        upCollapseStatsAnimation.cancel()
        upCollapseStatsAnimation.reset()
        // Offsets are reset to 0 because onAnimationEnd leaves STATS_ANIMATION_DELAY on these
        // shared animation instances.
        upCollapseAnimation.startOffset = 0
        upAllTimeLayout.startAnimation(upCollapseAnimation)
        upExpandStatsAnimation.startOffset = 0
        statsDurationLayout.startAnimation(upExpandStatsAnimation)
        statsDistanceLayout.startAnimation(upExpandStatsAnimation)
    }

    @OnClick(R.id.down_stats_alltime_layout)
    fun onDownStatsAllTimeClick() {
        downExpandAnimation.cancel()
        downCollapseAnimation.cancel()
        downCollapseAnimation.reset()
        downCollapseStatsAnimation.cancel()
        downCollapseStatsAnimation.reset()
        downCollapseAnimation.startOffset = 0
        downAllTimeLayout.startAnimation(downCollapseAnimation)
        downExpandStatsAnimation.startOffset = 0
        statsCO2Layout.startAnimation(downExpandStatsAnimation)
        statsCaloriesLayout.startAnimation(downExpandStatsAnimation)
    }

    /**
     * CO2 and calories use the lower overlay (false); duration and distance use the upper one
     * (true).
     */
    @OnClick(R.id.stats_co2_layout)
    fun onCO2Click() {
        if (hasAllTimeStats) {
            selectedStat = co2SaveStat
            startStatsAnimations(false)
        }
        clickSubject.onNext(StatType.CO2)
    }

    @OnClick(R.id.stats_duration_layout)
    fun onDurationClick() {
        if (hasAllTimeStats) {
            selectedStat = durationStat
            startStatsAnimations(true)
        }
        clickSubject.onNext(StatType.DURATION)
    }

    @OnClick(R.id.stats_distance_layout)
    fun onDistanceClick() {
        if (hasAllTimeStats) {
            selectedStat = distanceStat
            startStatsAnimations(true)
        }
        clickSubject.onNext(StatType.DISTANCE)
    }

    @OnClick(R.id.stats_calories_layout)
    fun onCalorieClick() {
        if (hasAllTimeStats) {
            selectedStat = calorieStat
            startStatsAnimations(false)
        }
        clickSubject.onNext(StatType.CALORIES)
    }

    /**
     * One animation instance is started on both stat layouts of the row, so they slide together.
     * The expand animation's listener then drives the rest of the sequence.
     */
    private fun startStatsAnimations(up: Boolean) {
        if (hasAllTimeStats) {
            if (up) {
                upExpandAnimation.reset()
                upCollapseStatsAnimation.reset()
                // Resetting first lets a tap restart an animation that has already run.
                upAllTimeLayout.startAnimation(upExpandAnimation)
                statsDurationLayout.startAnimation(upCollapseStatsAnimation)
                statsDistanceLayout.startAnimation(upCollapseStatsAnimation)
            } else {
                downExpandAnimation.reset()
                downCollapseStatsAnimation.reset()
                downAllTimeLayout.startAnimation(downExpandAnimation)
                statsCaloriesLayout.startAnimation(downCollapseStatsAnimation)
                statsCO2Layout.startAnimation(downCollapseStatsAnimation)
            }
        }
    }

    /**
     * This runs from init. It builds the four stat holders, each with its own overlay colour and
     * label, and wires one shared listener to the overlay animations.
     */
    private fun initExpandAnimations() {
        // Set all time stat objects to alternate colors
        durationStat = StatsAnimView(
                ContextCompat.getColor(context, R.color.orange),
                context.getString(R.string.menu_last_ride_total_time))
        distanceStat = StatsAnimView(
                ContextCompat.getColor(context, R.color.teal),
                context.getString(R.string.menu_last_ride_total_distance))
        calorieStat = StatsAnimView(
                ContextCompat.getColor(context, R.color.red_all_stats),
                context.getString(R.string.menu_last_ride_total_calories))
        co2SaveStat = StatsAnimView(
                ContextCompat.getColor(context, R.color.green_all_stats),
                context.getString(R.string.menu_last_ride_total_co2_saved))

        // This single listener is attached only to the four overlay animations. The stat-row
        // animations have no listener, so every chained step starts here.
        onExpandAnimator = object : PolarisAnimationListener() {
            override fun onAnimationStart(animation: Animation) {
                // Identity (===) distinguishes the up and down instances, because each pair is
                // loaded from the same animation resource.
                if (animation === upExpandAnimation) {
                    selectedStat?.let { upAllTimeLayout.setBackgroundColor(it.backgroundColor) }
                    upAllTimeLayout.visible(true)
                } else if (animation === downExpandAnimation) {
                    selectedStat?.let { downAllTimeLayout.setBackgroundColor(it.backgroundColor) }
                    downAllTimeLayout.visible(true)
                }
            }

            // When an overlay's expand animation ends, its text is filled from selectedStat. The
            // overlay's collapse and the stats' slide-back are then queued with
            // STATS_ANIMATION_DELAY, so the all-time value stays visible for that long.
            override fun onAnimationEnd(animation: Animation) {
                if (animation === upExpandAnimation) {
                    selectedStat?.setLayout(upAllTimeStatValue, upAllTimeStatText)
                    upCollapseAnimation.startOffset = STATS_ANIMATION_DELAY
                    upAllTimeLayout.startAnimation(upCollapseAnimation)
                    upExpandStatsAnimation.startOffset = STATS_ANIMATION_DELAY
                    statsDistanceLayout.startAnimation(upExpandStatsAnimation)
                    statsDurationLayout.startAnimation(upExpandStatsAnimation)
                } else if (animation === upCollapseAnimation) {
                    // After the collapse slide, the overlay is made INVISIBLE, so it keeps its
                    // layout space but no longer shows.
                    upAllTimeLayout.visibility = View.INVISIBLE
                } else if (animation === downCollapseAnimation) {
                    downAllTimeLayout.visibility = View.INVISIBLE
                } else if (animation === downExpandAnimation) {
                    selectedStat?.setLayout(downAllTimeStatValue, downAllTimeStatText)
                    downCollapseAnimation.startOffset = STATS_ANIMATION_DELAY
                    downAllTimeLayout.startAnimation(downCollapseAnimation)
                    downExpandStatsAnimation.startOffset = STATS_ANIMATION_DELAY
                    statsCO2Layout.startAnimation(downExpandStatsAnimation)
                    statsCaloriesLayout.startAnimation(downExpandStatsAnimation)
                }
            }
        }

        // Separate instances per row let the up and down overlays animate independently and be
        // told apart in the listener.
        upExpandAnimation = AnimationUtils.loadAnimation(context,
                R.anim.slide_alltime_stats_right_to_left)
        downExpandAnimation = AnimationUtils.loadAnimation(context,
                R.anim.slide_alltime_stats_right_to_left)
        upExpandAnimation.setAnimationListener(onExpandAnimator)
        downExpandAnimation.setAnimationListener(onExpandAnimator)
        upCollapseAnimation = AnimationUtils.loadAnimation(context,
                R.anim.slide_alltime_stats_left_to_right)
        downCollapseAnimation = AnimationUtils.loadAnimation(context,
                R.anim.slide_alltime_stats_left_to_right)
        upCollapseAnimation.setAnimationListener(onExpandAnimator)
        downCollapseAnimation.setAnimationListener(onExpandAnimator)
        upCollapseStatsAnimation = AnimationUtils.loadAnimation(context,
                R.anim.slide_stats_left_to_right)
        downCollapseStatsAnimation = AnimationUtils.loadAnimation(context,
                R.anim.slide_stats_left_to_right)
        upExpandStatsAnimation = AnimationUtils.loadAnimation(context,
                R.anim.slide_stats_right_to_left)
        downExpandStatsAnimation = AnimationUtils.loadAnimation(context,
                R.anim.slide_stats_right_to_left)
    }

    /**
     * Holds one stat's overlay colour and label, plus its all-time value. Because statsValue is
     * lateinit and declared in the class body, it is left out of the data class equality.
     */
    data class StatsAnimView(val backgroundColor: Int, val statsText: String) {
        lateinit var statsValue: String

        /**
         * Throws if statsValue was never assigned, which happens when setAllTimeRideStatistics ran
         * before init or never ran.
         */
        fun setLayout(viewValue: TextView, viewText: TextView) {
            viewValue.text = statsValue
            viewText.text = statsText
        }
    }

    companion object {
        /**
         * How long, in milliseconds, an expanded overlay stays before it collapses and the stats
         * slide back.
         */
        private const val STATS_ANIMATION_DELAY = 2000L // ms
        private const val NOT_APPLICABLE = "-"
    }
}
