/*
 * Holds one directions row's icon, title and detail views, which ButterKnife binds from the
 * inflated row when the holder is constructed; bindData refills them each time the adapter reuses
 * the holder.
 */
package com.garvatro.citibike.ui.planride

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.garvatro.citibike.R

class DirectionsListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.icon)
    lateinit var icon: ImageView

    @BindView(R.id.title)
    lateinit var title: TextView

    @BindView(R.id.detail)
    lateinit var detail: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * color is a resolved color int, not a resource id, while iconId is a drawable resource id.
     */
    fun bindData(rowTitle: String, rowDetail: String, color: Int, iconId: Int) {
        icon.setImageResource(iconId)

        title.setTextColor(color)
        title.text = rowTitle

        detail.text = rowDetail
    }
}
