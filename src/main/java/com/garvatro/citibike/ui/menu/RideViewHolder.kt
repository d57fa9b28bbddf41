/*
 * Fills one ride-history row from a ClosedRental. The end date is shown twice with different
 * patterns, and the gap between start and end becomes a readable duration. Distance and CO2 go
 * through LocalizationUtils, and calories are computed from distance. The overage label appears
 * only when the rental has localized additional fees. Views are bound once in init, so bindData
 * can run again each time the row is recycled.
 */
package com.garvatro.citibike.ui.menu

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.garvatro.citibike.R
import com.garvatro.citibike.metersToCalories
import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.extensions.millisecondsToFriendlyTime
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.utils.LocalizationUtils

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.date)
    lateinit var date: TextView

    @BindView(R.id.time)
    lateinit var time: TextView

    @BindView(R.id.duration)
    lateinit var duration: TextView

    @BindView(R.id.distance)
    lateinit var distance: TextView

    @BindView(R.id.calories)
    lateinit var calories: TextView

    @BindView(R.id.co2_saved)
    lateinit var co2Saved: TextView

    @BindView(R.id.label_overage)
    lateinit var overage: TextView

    init {
        // This must run before bindData, because it assigns every lateinit TextView above, and
        // reading one earlier throws.
        ButterKnife.bind(this, itemView)
    }

    fun bindData(closedRental: ClosedRental) {
        date.text = SimpleDateFormat("MMM dd", Locale.getDefault()).format(Date(closedRental.endDate))
        time.text = SimpleDateFormat("EEEE HH:mm", Locale.getDefault()).format(Date(closedRental.endDate))
        // Duration is end minus start in milliseconds, so a 15-minute ride gives 900000, which is
        // turned into a Double for the formatting extension.
        duration.text = (closedRental.endDate - closedRental.startDate).toDouble()
            .millisecondsToFriendlyTime(itemView.context)
        distance.text = LocalizationUtils.getLocalizedDistance(closedRental.distanceInMeters, closedRental.isMetric).getFormattedDistance(itemView.context)
        calories.text = NumberFormat.getIntegerInstance().format(closedRental.distanceInMeters.metersToCalories())
        co2Saved.text = LocalizationUtils.getLocalizedCO2(closedRental.co2).getFormattedCO2(itemView.context)

        // Both branches set visibility, so a recycled row that showed an overage for an earlier
        // rental hides it again.
        if (closedRental.localizedAdditionalFees != null) {
            overage.visible(true)
            overage.text = itemView.context.getString(R.string.menu_ride_history_overage_charge, closedRental.localizedAdditionalFees)
        } else {
            overage.visible(false)
        }
    }

}
