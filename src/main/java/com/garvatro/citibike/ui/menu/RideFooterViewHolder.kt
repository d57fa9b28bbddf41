/*
 * Plain holder for the ride list's footer row; it binds no views.
 */
package com.garvatro.citibike.ui.menu

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RideFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
