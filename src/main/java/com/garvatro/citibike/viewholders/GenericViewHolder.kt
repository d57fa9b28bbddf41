/*
 * Wraps any item view in a RecyclerView holder with no binding logic.
 */
package com.garvatro.citibike.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
