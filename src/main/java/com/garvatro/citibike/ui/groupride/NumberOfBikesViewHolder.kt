/*
 * Renders one guest-count row, choosing the singular string for 1 and the plural string with the
 * count otherwise. Its selected state and text color change together. Both branches set both
 * properties, so a recycled row never keeps the highlight from an earlier binding.
 */
package com.garvatro.citibike.ui.groupride

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.garvatro.citibike.R
import com.garvatro.citibike.extensions.whenTrue

class NumberOfBikesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.label_num_of_bikes) lateinit var numberOfBikesLabel: TextView

    init {
        // The binding runs in init, so numberOfBikesLabel is set before bindData can read it.
        ButterKnife.bind(this, itemView)
    }

    fun bindData(numberOfBikes: Int, isSelected: Boolean) {
        val selectedColor = ContextCompat.getColor(numberOfBikesLabel.context, R.color.primary)
        val unselectedColor = ContextCompat.getColor(numberOfBikesLabel.context, R.color.gray_dark)
        val text = if (numberOfBikes == 1) numberOfBikesLabel.context.getString(R.string.group_ride_purchase_one_guest)
        else numberOfBikesLabel.context.getString(R.string.group_ride_purchase_multiple_guests, numberOfBikes)
        numberOfBikesLabel.text = text

        // whenTrue runs the first block when isSelected is true and the second block otherwise.
        whenTrue(isSelected, {
            numberOfBikesLabel.isSelected = true
            numberOfBikesLabel.setTextColor(selectedColor)
        }, {
            numberOfBikesLabel.isSelected = false
            numberOfBikesLabel.setTextColor(unselectedColor)
        })
    }

}
