/*
 * Holds the views of one e-bike row, bound by ButterKnife when the holder is created. It fills
 * them from a Bike: the id, an icon picked by charge level, a distance text from LocalizationUtils
 * and an optional separator.
 */
package com.garvatro.citibike.ui.map

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.garvatro.citibike.R
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.models.Bike
import com.garvatro.citibike.utils.LocalizationUtils

class EBikeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

	@BindView(R.id.distance) lateinit var distance: TextView
	@BindView(R.id.bike_number) lateinit var bikeNumber: TextView
	@BindView(R.id.charge) lateinit var charge: ImageView
	@BindView(R.id.separator) lateinit var separator: View

	init {
		ButterKnife.bind(this, itemView)
	}

	fun bindData(bike: Bike, showSeparator: Boolean, isMetric: Boolean) {
		bikeNumber.text = bike.bike_id
		// Charge 1 shows yellow, 2 or 3 green and 4 full; any other value sets no icon, leaving
		// whatever the view already shows.
		when (bike.charge) {
			1 -> charge.setImageResource(R.drawable.ic_ebike_charge_yellow)
			2, 3 -> charge.setImageResource(R.drawable.ic_ebike_charge_green)
			4 -> charge.setImageResource(R.drawable.ic_ebike_charge_full)
		}
		distance.text = LocalizationUtils.getEBikeDistance(itemView.context, bike.charge, isMetric)
		separator.visible(showSeparator)
	}
}
