/*
 * Holds one placeholder row and sets the image that row shows.
 */
package com.garvatro.citibike.ui.registration.product.list

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.garvatro.citibike.R

class PlaceHolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.placeholder_view)
    lateinit var placeHolderView: ImageView

    init {
        // Binding here fills placeHolderView before any bindData call; without it the lateinit
        // field would throw on first access.
        ButterKnife.bind(this, itemView)
    }

    fun bindData(drawable: Drawable) {
        placeHolderView.setImageDrawable(drawable)
    }
}
