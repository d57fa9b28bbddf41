/*
 * Holds one row of the map settings list: the constructor binds the checked text view, and
 * bindData copies a setting model's name and checked state into it.
 */
package com.garvatro.citibike.ui.map.settings

import android.view.View
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.garvatro.citibike.R

data class DefaultSettingViewHolder(val item: View) : RecyclerView.ViewHolder(item) {

    @BindView(R.id.map_settings_checkedTextView)
    lateinit var checkedTextView: CheckedTextView

    init {
        ButterKnife.bind(this, item)
    }

    fun bindData(item: SettingViewModel.DefaultSettingViewModel) {
        checkedTextView.text = item.name
        checkedTextView.isChecked = item.isChecked
    }
}
