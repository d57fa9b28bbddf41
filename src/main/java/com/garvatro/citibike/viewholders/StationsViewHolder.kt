/*
 * Fills one RecyclerView row for a bike station: the name (with the search query bolded), a
 * favourite or plain icon, one status panel and the distance from the user. The init block binds
 * the views, and bindData then renders a Station into them. Virtual stations and the service
 * status decide which panel is filled: bike and dock counts, a dockless bike count, or a text
 * description. The context and the metric flag are fixed for the holder's whole life and are used
 * for strings, plural resources and distance formatting.
 */
package com.garvatro.citibike.viewholders

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.garvatro.citibike.R
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.models.ServiceStatus
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.utils.LocalizationUtils
import java.util.Locale

class StationsViewHolder(view: View, private val ctx: Context, private val isMetric: Boolean) :
        RecyclerView.ViewHolder(view) {

    @BindView(R.id.icon)
    lateinit var iconImageView: ImageView

    @BindView(R.id.station_name)
    lateinit var nameTextView: TextView

    @BindView(R.id.station_description)
    lateinit var descriptionView: TextView

    @BindView(R.id.station_availability)
    lateinit var availabilityView: View

    @BindView(R.id.ebikes)
    lateinit var eBikesView: View

    @BindView(R.id.bikes_available)
    lateinit var bikesTextView: TextView

    @BindView(R.id.ebikes_available)
    lateinit var eBikesTextView: TextView

    @BindView(R.id.docks_available)
    lateinit var docksTextView: TextView

    @BindView(R.id.distance)
    lateinit var distanceTextView: TextView

    //dockless
    @BindView(R.id.station_dockless_availability)
    lateinit var docklessAvailabilityView: View

    @BindView(R.id.dockless_bikes_available)
    lateinit var docklessBikesTextView: TextView

    /**
     * This must run before bindData, because reading a lateinit view field before it is bound
     * throws.
     */
    init {
        ButterKnife.bind(this, view)
    }

    fun bindData(station: Station, query: String) {
        nameTextView.text = if (query.isNotBlank()) getHighlightedName(station, query) else station.name
        if (station.isFavourite) {
            iconImageView.setImageResource(R.drawable.ic_search_station_favorite)
        } else {
            iconImageView.setImageResource(R.drawable.ic_search_station)
        }
        // Virtual stations show only a dockless bike count, and their service status is never
        // checked.
        if (station.isVirtualStation()) {
            setDocklessAvailability(station.bikesAvailable)
        } else {
            when (station.serviceStatus) {
                ServiceStatus.ACTIVE -> {
                    setAvailability(station.bikesAvailable, station.ebikesAvailable, station.docksAvailable)
                }
                ServiceStatus.COMING_SOON -> {
                    setDescription(ctx.getString(R.string.station_status_not_installed))
                }
                ServiceStatus.OUT_OF_SERVICE -> {
                    setDescription(ctx.getString(R.string.station_status_inactive))
                }
                ServiceStatus.VALET_LIMITED -> {
                    setAvailability(station.bikesAvailable, station.ebikesAvailable, station.docksAvailable)
                }
                ServiceStatus.VALET_FULL -> {
                    // A full valet station reports its capacity as the bike count, with zero
                    // e-bikes and zero docks, so setAvailability takes its plain bike_count
                    // branch.
                    setAvailability(station.capacity, 0, 0)
                }
                ServiceStatus.VALET_AVAILABLE -> {
                    setDescription(ctx.getString(R.string.map_overlay_valet_service_unlimited))
                }
                else -> {
                }
            }
        }
        setDistance(station.distanceFromCurrentLocationInMeters)
    }

    private fun getHighlightedName(station: Station, s: String): SpannableStringBuilder =
            with(station.name ?: emptyString()) {
                // The match ignores case in the default locale and finds only the first
                // occurrence, e.g. name "West St" with query "st" gives startPos 2 and endPos 4,
                // bolding "st" inside "West".
                val startPos = lowercase(Locale.getDefault()).indexOf(s.lowercase(Locale.getDefault()))
                val endPos = startPos + s.length
                // When there is no match, startPos is -1 and the plain name is returned without
                // spans.
                if (startPos >= 0 && endPos >= 0) {
                    SpannableStringBuilder(this).apply {
                        setSpan(StyleSpan(Typeface.BOLD), startPos, endPos, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        setSpan(ForegroundColorSpan(Color.BLACK), startPos, endPos, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                } else {
                    SpannableStringBuilder(this)
                }
            }

    /**
     * Distance is hidden when it is null or exactly 0.0, so a zero reading never shows.
     */
    private fun setDistance(distanceFromCurrentLocationInMeters: Double?) =
            if (distanceFromCurrentLocationInMeters != null && distanceFromCurrentLocationInMeters != 0.0) {
                distanceTextView.visible(true)
                distanceTextView.text = LocalizationUtils.getLocalizedDistance(distanceFromCurrentLocationInMeters, isMetric)
                        .getFormattedDistance(ctx)
            } else {
                distanceTextView.visible(false)
            }

    /**
     * Each of the three panel setters sets the visibility of all three panels, so a recycled row
     * never keeps the previous station's panel showing.
     */
    private fun setDescription(text: String) {
        availabilityView.visible(false)
        docklessAvailabilityView.visible(false)
        descriptionView.visible(true)
        descriptionView.text = text
    }

    private fun setAvailability(totalBikes: Int, eBikes: Int, docks: Int) {
        descriptionView.visible(false)
        availabilityView.visible(true)
        docklessAvailabilityView.visible(false)
        // Classic and e-bikes are split only when e-bikes are present and the ebikes_enabled
        // resource is true, e.g. 10 bikes with 3 e-bikes shows 7 classic and 3 e-bikes. Otherwise
        // the total uses the generic bike plural.
        if (eBikes > 0 && ctx.resources.getBoolean(R.bool.ebikes_enabled)) {
            // The count is passed twice: once to pick the plural form and once as the format
            // argument.
            bikesTextView.text = ctx.resources.getQuantityString(R.plurals.classic_bike_count,
                    totalBikes - eBikes, totalBikes - eBikes)

            eBikesView.visible(true)
            eBikesTextView.text = ctx.resources.getQuantityString(R.plurals.ebike_count, eBikes, eBikes)
        } else {
            bikesTextView.text = ctx.resources.getQuantityString(R.plurals.bike_count, totalBikes, totalBikes)
            eBikesView.visible(false)
        }

        docksTextView.text = ctx.resources.getQuantityString(R.plurals.dock_count, docks, docks)
    }

    /**
     * The dockless panel shows only the bike count and gives no dock figure.
     */
    private fun setDocklessAvailability(bikesAvailable: Int) {
        descriptionView.visible(false)
        availabilityView.visible(false)
        docklessAvailabilityView.visible(true)
        docklessBikesTextView.text = ctx.resources.getQuantityString(R.plurals.dockless_bike_count,
                bikesAvailable, bikesAvailable)
    }
}
