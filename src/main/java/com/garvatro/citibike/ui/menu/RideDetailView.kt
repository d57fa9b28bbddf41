/*
 * Shows one ride's details in a FrameLayout that inflates its own layout: title, date, start and
 * end times and stations, Bike Angel badges, extra fees, and ride statistics passed on to a
 * StatsView. Call init first to supply analytics, a fallback map center and the share flag, and to
 * wire the share button. setRideDetails then fills every view and, when sharing applies, gives the
 * ride to MapSnapshotHelper. A share click asks that helper for a snapshot: on success an
 * ACTION_SEND intent carries the image and text; on failure the error is logged and a toast is
 * shown.
 */
package com.garvatro.citibike.ui.menu

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import butterknife.BindColor
import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife

import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.BikeAngelScore
import com.garvatro.citibike.extensions.getFormattedTime
import com.garvatro.citibike.extensions.getFriendlyDayAndTime
import com.garvatro.citibike.extensions.orElse
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.extensions.zeroPoint
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.MapSnapshotHelper
import com.mapbox.geojson.Point

import rx.Observable

class RideDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * MIME wildcard for any image type, matching the image Uri sent as EXTRA_STREAM.
         */
        private const val SHARE_INTENT_TYPE = "image/*"
    }
    /**
     * All the bound fields are lateinit and are only filled by ButterKnife in the init block, so
     * reading one earlier throws.
     */
    @BindView(R.id.share_ride_button) lateinit var shareRideButton: Button
    @BindView(R.id.ride_detail_title) lateinit var rideDetailTitle: TextView
    @BindView(R.id.ride_detail_subtitle) lateinit var rideDetailSubTitle: TextView
    @BindView(R.id.ride_start_time) lateinit var rideStartTime: TextView
    @BindView(R.id.ride_end_time) lateinit var rideEndTime: TextView
    @BindString(R.string.map_location_unavailable) lateinit var locationUnavailable: String
    @BindView(R.id.ride_start_station) lateinit var rideStartLocation: TextView
    @BindView(R.id.ride_end_station) lateinit var rideEndLocation: TextView
    @BindView(R.id.ebike_fees) lateinit var ebikeFees: TextView
    @BindView(R.id.overage_fees) lateinit var overageFees: TextView
    @BindView(R.id.additional_fees) lateinit var additionalFeesTitle: TextView
    @BindString(R.string.ride_details_ebike_surcharge_label) lateinit var ebikeSurchargeString: String
    @BindString(R.string.ride_details_ebike_surcharge_waived) lateinit var ebikeSurchargeWaivedString: String
    @BindString(R.string.ride_details_additional_bike_angels) lateinit var bikeAngelsAdditionalDetailString: String
    /**
     * Light text goes on the "take" badges (negative scores) and dark text on the "leave" badges
     * (positive scores).
     */
    @BindColor(R.color.white) lateinit var colorLight: ColorStateList
    @BindColor(R.color.gray_dark) lateinit var colorDark: ColorStateList
    @BindView(R.id.ride_stats_layout) lateinit var statsView: StatsView
    @BindView(R.id.ba_badge) lateinit var bikeAngelBadge: View
    @BindView(R.id.bike_angel_total) lateinit var bikeAngelTotal: TextView
    @BindView(R.id.start_station_ba) lateinit var startStationBikeAngelPoints: TextView
    @BindView(R.id.end_station_ba) lateinit var endStationBikeAngelPoints: TextView

    /**
     * Created with the view; setRideDetails gives it ride data, and it later produces the image
     * and message that get shared.
     */
    private val snapshotHelper = MapSnapshotHelper(context)

    /**
     * Uses whatever fallbackCenter holds at click time, which is the zero point unless init
     * replaced it. The helper passes message then uri, so the lambda swaps them to match share's
     * parameter order.
     */
    private fun onShareButtonClick() {
        snapshotHelper.snapshot(fallbackCenter,
                onSuccess = { message, uri -> share(uri, message) },
                onFailure = { onShareFailed() })
    }

    /**
     * Stays zeroPoint() until init supplies a real center.
     */
    private var fallbackCenter: Point = zeroPoint()
    private var statsSocialShareEnabled = false

    /**
     * The read-URI grant lets the receiving app open the snapshot Uri; without it, the target may
     * be unable to read the image.
     */
    private fun share(uri: Uri, text: String) {
        with(context) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = SHARE_INTENT_TYPE
            shareIntent.putExtra(Intent.EXTRA_TEXT, text)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(shareIntent)
        }
        // Logged once startActivity has returned.
        analyticsController?.logRideShared()
    }

    /**
     * Null until init runs; the safe calls mean share events before then go unlogged.
     */
    private var analyticsController: GeneralAnalyticsController? = null
    private fun onShareFailed() {
        analyticsController?.logRideSharedError()
        Toast.makeText(context, R.string.alert_message_generic_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Sets the share button's visibility from the flag alone; setRideDetails later narrows it to
     * non-empty rides. Calling it again replaces the click listener rather than adding a second
     * one.
     */
    fun init(analyticsController: GeneralAnalyticsController, fallbackCenter: Point, statsSocialShareEnabled: Boolean) {
        this.analyticsController = analyticsController
        this.fallbackCenter = fallbackCenter
        this.statsSocialShareEnabled = statsSocialShareEnabled
        statsView.init()
        visible(shareRideButton, statsSocialShareEnabled)
        shareRideButton.setOnClickListener { onShareButtonClick() }
    }

    fun setRideDetails(title: Int, rideDetail: RideDetail) {
        rideDetailTitle.setText(title)

        // The snapshot helper only gets data when the button is shown, so a hidden button never
        // triggers a share built from stale data.
        val shouldShowSocial = statsSocialShareEnabled && !rideDetail.isEmpty()
        visible(shareRideButton, shouldShowSocial)
        if (shouldShowSocial) {
            snapshotHelper.setData(rideDetail)
        }

        // A startDate of 0 means there is no start time, so the subtitle is cleared and removed
        // from the layout instead of showing a date for time zero.
        if (rideDetail.startDate == 0L) {
            rideDetailSubTitle.text = ""
            rideDetailSubTitle.visibility = View.GONE
        } else {
            rideDetailSubTitle.text = getFriendlyDayAndTime(rideDetail.startDate, context)
            rideDetailSubTitle.visibility = View.VISIBLE
        }

        if (rideDetail.startDate == 0L) {
            // The label is still filled with an empty time, so "started" text appears without a
            // time rather than disappearing.
            rideStartTime.text = context.getString(R.string.menu_last_ride_details_started_ride, "")
        } else {
            rideStartTime.text = context.getString(R.string.menu_last_ride_details_started_ride,
                    getFormattedTime(rideDetail.startDate, context))
        }
        // An empty ride gets blank station text; a ride with data but no station name gets the
        // "location unavailable" string.
        rideStartLocation.text = rideDetail.startLocation.orElse(if (rideDetail.isEmpty()) "" else locationUnavailable)

        if (rideDetail.endDate == 0L) {
            rideEndTime.text = context.getString(R.string.menu_last_ride_details_ended_ride, "")
        } else {
            rideEndTime.text = context.getString(R.string.menu_last_ride_details_ended_ride,
                    getFormattedTime(rideDetail.endDate, context))
        }
        rideEndLocation.text = rideDetail.endLocation.orElse(if (rideDetail.isEmpty()) "" else locationUnavailable)

        // setBikeAngelPoints returns Unit, which is non-null, so the elvis branch runs only when
        // bikeAngelScore is null and all four Bike Angel views get hidden.
        rideDetail.bikeAngelScore?.let {
            setBikeAngelPoints(it)
        } ?: hideBikeAngelDetail()

        // Every fee view is hidden first, so a reused view never keeps fees from an earlier ride;
        // only the fees present below are shown again.
        visible(additionalFeesTitle, false)
        visible(overageFees, false)
        visible(ebikeFees, false)
        rideDetail.additionalFees?.let { additionalFees ->
            visible(additionalFeesTitle, true)
            additionalFees.overageFees?.let {
                visible(overageFees, true)
                overageFees.text = context.getString(R.string.ride_details_extra_time, it)
            }
            additionalFees.ebikeFees?.let {
                visible(ebikeFees, true)
                if (additionalFees.ebikeFeesWaivedReason != null) {
                    // A waived fee reads as label, fee and waived text separated by spaces, with
                    // only the fee struck through.
                    val spannable = SpannableStringBuilder("$ebikeSurchargeString $it $ebikeSurchargeWaivedString")
                    // The span starts after the label and its space, and spans the fee text. For a
                    // 9-character label and a fee "$2.00", it covers positions 10 to 15, exactly
                    // the fee. EXCLUSIVE_EXCLUSIVE keeps text added at either edge unstruck.
                    spannable.setSpan(StrikethroughSpan(), ebikeSurchargeString.length + 1, ebikeSurchargeString.length + it.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    ebikeFees.text = spannable
                } else {
                    ebikeFees.text = SpannableStringBuilder("$ebikeSurchargeString $it")
                }
            }
        }

        // Last-ride statistics are always set. All-time statistics are only set when present, so
        // otherwise StatsView keeps what it showed before.
        statsView.setLastRideStatistics(rideDetail.time, rideDetail.distance, rideDetail.isMetric, rideDetail.co2)
        rideDetail.statistics?.let { allStats ->
            statsView.setAllTimeRideStatistics(allStats)
        }
    }

    /**
     * Shows the badge, both station scores and a total line built from tripScore.
     */
    private fun setBikeAngelPoints(baScore: BikeAngelScore) {
        visible(bikeAngelBadge, true)
        val startScore = baScore.startScore
        val endScore = baScore.endScore
        setStartScore(startScore)
        setEndScore(endScore)

        // tripScore both picks the plural form and fills it in, so a score of 1 and a score of 5
        // use different quantity strings.
        val amount = resources.getQuantityString(R.plurals.bike_angels_detail, baScore.tripScore, baScore.tripScore)
        bikeAngelTotal.text = getSpannableString(bikeAngelsAdditionalDetailString, amount)
        visible(bikeAngelTotal, true)
    }

    /**
     * Hides the station scores, the badge and the total together so no part of a previous ride's
     * Bike Angel detail stays visible.
     */
    private fun hideBikeAngelDetail() {
        visible(startStationBikeAngelPoints, false)
        visible(endStationBikeAngelPoints, false)
        visible(bikeAngelBadge, false)
        visible(bikeAngelTotal, false)
    }

    /**
     * The branches cover every Int: 0 hides the badge; ≤ -10 and -9..-1 use the double and single
     * "take" badges; 1..9 and ≥ 10 use the single and double "leave" badges. The text is the
     * absolute value, so -12 shows "12" on a take-double badge in light text. At 0 the old
     * background and text are left in place but hidden.
     */
    private fun setStartScore(baScore: Int) {
        if (baScore == 0) {
            visible(startStationBikeAngelPoints, false)
        } else if (baScore <= -10) {
            startStationBikeAngelPoints.background = ContextCompat.getDrawable(context, R.drawable.ic_ba_badge_take_double)
            startStationBikeAngelPoints.text = Math.abs(baScore).toString()
            visible(startStationBikeAngelPoints, true)
            startStationBikeAngelPoints.setTextColor(colorLight)
        } else if (baScore in (-9..-1)) {
            startStationBikeAngelPoints.background = ContextCompat.getDrawable(context, R.drawable.ic_ba_badge_take_single)
            startStationBikeAngelPoints.text = Math.abs(baScore).toString()
            visible(startStationBikeAngelPoints, true)
            startStationBikeAngelPoints.setTextColor(colorLight)
        } else if (baScore in (1..9)) {
            startStationBikeAngelPoints.background = ContextCompat.getDrawable(context, R.drawable.ic_ba_badge_leave_single)
            startStationBikeAngelPoints.text = Math.abs(baScore).toString()
            visible(startStationBikeAngelPoints, true)
            startStationBikeAngelPoints.setTextColor(colorDark)
        } else if (baScore >= 10) {
            startStationBikeAngelPoints.background = ContextCompat.getDrawable(context, R.drawable.ic_ba_badge_leave_double)
            startStationBikeAngelPoints.text = Math.abs(baScore).toString()
            visible(startStationBikeAngelPoints, true)
            startStationBikeAngelPoints.setTextColor(colorDark)
        }
    }

    /**
     * Uses the same score buckets, drawables and colors as setStartScore, applied to the
     * end-station badge; changing one without the other would make the two stations look
     * different.
     */
    private fun setEndScore(baScore: Int) {
        if (baScore == 0) {
            visible(endStationBikeAngelPoints, false)
        } else if (baScore <= -10) {
            endStationBikeAngelPoints.background = ContextCompat.getDrawable(context, R.drawable.ic_ba_badge_take_double)
            endStationBikeAngelPoints.text = Math.abs(baScore).toString()
            visible(endStationBikeAngelPoints, true)
            endStationBikeAngelPoints.setTextColor(colorLight)
        } else if (baScore in (-9..-1)) {
            endStationBikeAngelPoints.background = ContextCompat.getDrawable(context, R.drawable.ic_ba_badge_take_single)
            endStationBikeAngelPoints.text = Math.abs(baScore).toString()
            visible(endStationBikeAngelPoints, true)
            endStationBikeAngelPoints.setTextColor(colorLight)
        } else if (baScore in (1..9)) {
            endStationBikeAngelPoints.background = ContextCompat.getDrawable(context, R.drawable.ic_ba_badge_leave_single)
            endStationBikeAngelPoints.text = Math.abs(baScore).toString()
            visible(endStationBikeAngelPoints, true)
            endStationBikeAngelPoints.setTextColor(colorDark)
        } else if (baScore >= 10) {
            endStationBikeAngelPoints.background = ContextCompat.getDrawable(context, R.drawable.ic_ba_badge_leave_double)
            endStationBikeAngelPoints.text = Math.abs(baScore).toString()
            visible(endStationBikeAngelPoints, true)
            endStationBikeAngelPoints.setTextColor(colorDark)
        }
    }

    /**
     * Only the leading label takes the primary color; the space and points after it keep the
     * TextView's own color.
     */
    private fun getSpannableString(text: String, points: String): SpannableStringBuilder {
        val spannable = SpannableStringBuilder("$text $points")
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary)), 0, text.length, 0)
        return spannable
    }

    /**
     * Passes on StatsView's click stream so callers can react to taps on a statistic type.
     */
    fun getStatsClickObservable(): Observable<StatsView.StatType> = statsView.clickObservable()

    /**
     * Init blocks and property initializers run in declaration order, so snapshotHelper and the
     * other fields already exist here. The layout is inflated into this view before any bound
     * field is set.
     */
    init {
        ButterKnife.bind(this, View.inflate(context, R.layout.ride_details_layout, this))
    }

}
