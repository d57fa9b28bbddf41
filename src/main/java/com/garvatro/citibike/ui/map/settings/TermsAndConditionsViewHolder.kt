/*
 * Holds one terms row, binding its title and divider views with ButterKnife when it is created.
 * bindData shows the item name and sets the divider's visibility from the flag the adapter
 * computes, which is true for every row except the last.
 */
package com.garvatro.citibike.ui.map.settings

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.garvatro.citibike.R
import com.garvatro.citibike.extensions.visible

class TermsAndConditionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.terms_and_conditions_row) lateinit var textView: TextView
    @BindView(R.id.listview_divider) lateinit var divider: View

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bindData(item: TermsAndConditionsAdapter.TermsAndConditionsItemModel, showDivider: Boolean) {
        textView.text = item.itemName
        divider.visible(showDivider)
    }
}
