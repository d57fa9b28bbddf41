/*
 * Fills a RecyclerView with a fixed number of identical image rows, each inflated from
 * row_placeholder and showing the same drawable, so the list has content before the real items
 * arrive.
 */
package com.garvatro.citibike.ui.registration.product.list

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garvatro.citibike.R

class PlaceHolderListAdapter(private val placeHolder: Drawable, private val count: Int)
    : RecyclerView.Adapter<PlaceHolderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return PlaceHolderViewHolder(inflater.inflate(R.layout.row_placeholder, parent, false))
    }

    /**
     * The count is fixed at construction and never changes; a count of zero shows an empty list.
     */
    override fun getItemCount() = count

    override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
        holder.bindData(placeHolder)
    }
}
