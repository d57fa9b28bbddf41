/*
 * Binds a single header TextView through ButterKnife at construction, then sets its text from the
 * string passed to bindData on each bind.
 */
package com.garvatro.citibike.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.garvatro.citibike.R

class SearchHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.header_txt) lateinit var headerLabel: TextView

    init {
        ButterKnife.bind(this, view)
    }

    fun bindData(header: String) {
        headerLabel.text = header
    }

}
