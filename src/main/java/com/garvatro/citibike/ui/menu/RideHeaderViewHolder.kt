/*
 * Holds a ride list header row and fills its date label from a millisecond timestamp.
 */
package com.garvatro.citibike.ui.menu

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.garvatro.citibike.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RideHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.date)
    lateinit var date: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bindData(time: Long) {

        // Shows the full month name and four-digit year in the device locale and time zone; a new
        // formatter is built on each bind.
        date.text = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(Date(time))

    }
}
