/*
 * Fills one favorites-list row from a Station: the name, a single status panel, the distance and
 * the edit and delete icons. The constructor binds the views once, and bindData can then be called
 * again each time the row is reused. bindData picks one of three panels from the virtual-station
 * flag and the service status: the docked counts, a status message or the dockless count. Each of
 * the three panel setters shows its own view and hides the other two. The context and the metric
 * flag are fixed for the life of the holder.
 */
package com.garvatro.citibike.ui.favorites

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.garvatro.citibike.R
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.models.ServiceStatus
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.utils.LocalizationUtils

// viewholder for a list of favorites
class FavoritesViewHolder(view: View, private val ctx : Context, private val isMetric : Boolean) : RecyclerView.ViewHolder(view){
    @BindView(R.id.station_name)  lateinit var nameTextView       : TextView
    @BindView(R.id.station_description)  lateinit var descriptionView  : TextView
    @BindView(R.id.station_availability) lateinit var availabilityView : View

    @BindView(R.id.station_dockless_availability) lateinit var docklessAvailabilityView : View

    @BindView(R.id.bikes_available)  lateinit var bikesTextView : TextView
    @BindView(R.id.docks_available)  lateinit var docksTextView : TextView
    @BindView(R.id.ebikes )  lateinit var eBikesView    : View
    @BindView(R.id.ebikes_available )  lateinit var eBikesTextView : TextView
    @BindView(R.id.dockless_bikes_available )  lateinit var docklessBikesTextView : TextView

    @BindView(R.id.distance )  lateinit var distanceTextView: TextView

    @BindView(R.id.edit_icon) lateinit var editIcon: ImageView
    @BindView(R.id.delete_icon) lateinit var deleteIcon: ImageView

    init{
        // This must run before bindData, because touching any lateinit view field before binding
        // throws.
        ButterKnife.bind(this, view)
    }

    fun bindData(station: Station, showDelete : Boolean){
        nameTextView.text = station.name

        // Virtual stations skip the service-status check completely and only show the dockless
        // bike count.
        if (station.isVirtualStation()){
            setDocklessAvailability(station.bikesAvailable)
        } else {
            when(station.serviceStatus){
                ServiceStatus.ACTIVE -> setAvailability(station.bikesAvailable, station.ebikesAvailable, station.docksAvailable)
                ServiceStatus.COMING_SOON -> setDescription(ctx.getString(R.string.station_status_not_installed)) //COMING_SOON
                ServiceStatus.OUT_OF_SERVICE -> setDescription(ctx.getString(R.string.station_status_inactive)) //OUT OF SERVICE
                ServiceStatus.VALET_LIMITED -> setAvailability(station.bikesAvailable, station.ebikesAvailable, station.docksAvailable)
                // a full valet station is shown as all bikes, no docks
                ServiceStatus.VALET_FULL -> setAvailability(station.capacity, 0, 0)
                ServiceStatus.VALET_AVAILABLE -> setDescription(ctx.getString(R.string.map_overlay_valet_service_unlimited))
                else -> {}
            }
        }
        // Distance is updated on every path, whichever panel was chosen above.
        setDistance(station.distanceFromCurrentLocationInMeters)

        // One flag drives both icons, so the edit and delete icons are always shown or hidden
        // together.
        editIcon.visible(showDelete)
        deleteIcon.visible(showDelete)
    }

    // DISTANCE
    private fun setDistance(distance : Double?){
        // Both a null distance and exactly 0.0 hide the label.
        if (distance != null && distance != 0.0) {
            distanceTextView.visible(true)
            distanceTextView.text = LocalizationUtils.getLocalizedDistance(distance, isMetric).getFormattedDistance(ctx)
        } else {
            distanceTextView.visible(false)
        }
    }

    // DESCRIPTION
    private fun setDescription(text : String){
        availabilityView.visible(false)
        docklessAvailabilityView.visible(false)
        descriptionView.visible(true)
        descriptionView.text = text
    }

    // AVAILABILITY
    private fun setAvailability(bikes : Int, ebikes : Int, docks : Int){
        descriptionView.visible(false)
        availabilityView.visible(true)
        docklessAvailabilityView.visible(false)

        // The split is used only when the station has e-bikes and the ebikes_enabled resource flag
        // is true. Otherwise the full total is shown as plain bikes and the e-bike view is hidden.
        if (ebikes > 0 && ctx.resources.getBoolean(R.bool.ebikes_enabled)) {
            // This treats bikes as the total including e-bikes, so 10 bikes with 3 e-bikes shows 7
            // classic and 3 e-bikes.
            val classicBikes = bikes - ebikes
            // The count goes in twice: first to pick the plural form, then as the format argument.
            bikesTextView.text = ctx.resources.getQuantityString(R.plurals.classic_bike_count, classicBikes, classicBikes)
            eBikesView.visible(true)
            eBikesTextView.text = ctx.resources.getQuantityString(R.plurals.ebike_count, ebikes, ebikes)
        }
        else
        {
            bikesTextView.text = ctx.resources.getQuantityString(R.plurals.bike_count, bikes, bikes)
            eBikesView.visible(false)
        }

        // Dock counts are always written, including 0 for a full valet station.
        docksTextView.text = ctx.resources.getQuantityString(R.plurals.dock_count, docks, docks)
    }

    // AVAILABILITY (Dockless)
    private fun setDocklessAvailability(bikes : Int){
        descriptionView.visible(false)
        availabilityView.visible(false)
        docklessAvailabilityView.visible(true)

        docklessBikesTextView.text = ctx.resources.getQuantityString(R.plurals.dockless_bike_count, bikes, bikes)
    }
}
