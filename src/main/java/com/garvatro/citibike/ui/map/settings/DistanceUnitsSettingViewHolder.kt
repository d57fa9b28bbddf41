/*
 * Shows the chosen distance unit in a settings row. Binding in init fills both label strings and
 * the text view, and bindData then picks one of them.
 */
package com.garvatro.citibike.ui.map.settings

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife
import com.garvatro.citibike.R

data class DistanceUnitsSettingViewHolder(val item: View) : RecyclerView.ViewHolder(item) {

    @BindString(R.string.lbl_distance_kilometers) lateinit var kilometersString: String
    @BindString(R.string.lbl_distance_miles) lateinit var milesString: String

    @BindView(R.id.label_distance_unit)
    lateinit var labelDistanceUnit: TextView

    init {
        ButterKnife.bind(this, item)
    }

    fun bindData(item: SettingViewModel.DistanceUnitSettingModel) {
        // A metric model shows the kilometers label; any other model shows miles.
        labelDistanceUnit.text = if (item.isMetric) kilometersString else milesString
    }
}
