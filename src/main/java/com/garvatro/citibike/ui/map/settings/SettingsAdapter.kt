/*
 * Shows the settings rows in a RecyclerView and reports taps on them. Each row's view type is read
 * from its model and picks both the layout and the holder, and the holder type decides which model
 * cast happens when the row is bound. Callers replace the whole list through update and subscribe
 * to itemClickObservable to receive the tapped model.
 */
package com.garvatro.citibike.ui.map.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garvatro.citibike.R
import com.garvatro.citibike.ui.map.settings.SettingViewModel.DefaultSettingViewModel
import com.garvatro.citibike.ui.map.settings.SettingViewModel.DistanceUnitSettingModel

import rx.Observable
import rx.subjects.PublishSubject

class SettingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var settings: List<SettingViewModel> = emptyList()

    /**
     * A PublishSubject delivers a tap only to subscribers present at that moment; earlier taps are
     * not replayed.
     */
    private val clickSubject = PublishSubject.create<SettingViewModel>()

    val itemClickObservable: Observable<SettingViewModel> = clickSubject.asObservable()

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
        const val RIDE_INSIGHTS_VIEW_TYPE = 1
        const val DISTANCE_UNIT_VIEW_TYPE = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = getViewFromViewType(parent, viewType)

        return when (viewType) {
            // Ride insights rows and default rows share a holder class but use different layouts,
            // as chosen in getViewFromViewType. An unknown view type falls back to the default
            // holder.
            RIDE_INSIGHTS_VIEW_TYPE, DEFAULT_VIEW_TYPE -> DefaultSettingViewHolder(view)
            DISTANCE_UNIT_VIEW_TYPE -> DistanceUnitsSettingViewHolder(view)
            else -> return DefaultSettingViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val setting = settings[position]
        when (holder) {
            is DefaultSettingViewHolder -> {
                // The cast assumes the view type and the model agree. A DistanceUnitSettingModel
                // carrying view type 0 would land in this holder and throw ClassCastException.
                holder.bindData(setting as DefaultSettingViewModel)
                // The listener is reset on every bind, so a recycled view emits the model that is
                // now at this position.
                holder.itemView.setOnClickListener { clickSubject.onNext(setting) }
            }
            is DistanceUnitsSettingViewHolder -> {
                holder.bindData(setting as DistanceUnitSettingModel)
                holder.itemView.setOnClickListener { clickSubject.onNext(setting) }
            }
        }
    }

    override fun getItemCount() = settings.size

    override fun getItemViewType(position: Int) = when (val setting: SettingViewModel = settings[position]) {
        is DefaultSettingViewModel -> setting.viewType
        is DistanceUnitSettingModel -> setting.viewType
    }

    private fun getViewFromViewType(parent: ViewGroup, viewType: Int): View = when (viewType) {
        RIDE_INSIGHTS_VIEW_TYPE -> LayoutInflater.from(parent.context).inflate(R.layout.map_settings_beta_row, parent, false)
        DISTANCE_UNIT_VIEW_TYPE -> LayoutInflater.from(parent.context).inflate(R.layout.map_settings_distance_unit_row, parent, false)
        else -> LayoutInflater.from(parent.context).inflate(R.layout.map_settings_row, parent, false)
    }

    fun update(updatedSettings: List<SettingViewModel>) {
        settings = updatedSettings
        notifyDataSetChanged()
    }
}
