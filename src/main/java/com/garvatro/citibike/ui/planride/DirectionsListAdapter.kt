/*
 * Turns an array of route steps into RecyclerView rows. getItemViewType reports each step's Turn
 * ordinal, and onCreateViewHolder uses that number to choose between two layouts: the instruction
 * layout for the three bike pickup/return turns and the step layout for every other turn.
 * onBindViewHolder works out the title text and color for the same step, then passes them, with
 * the step's description and icon, to DirectionsListViewHolder.bindData. The context, steps and
 * metric flag are fixed at construction, and the adapter offers no way to replace them.
 */
package com.garvatro.citibike.ui.planride

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.directions.Step
import com.garvatro.citibike.api.model.directions.Turn
import com.garvatro.citibike.extensions.toFriendlyDistance

/**
 * isMetric only decides how distances are formatted in ordinary step titles; the three bike turns
 * show fixed strings instead.
 */
class DirectionsListAdapter(
    private val ctx: Context,
    private val steps: Array<Step>,
    private val isMetric: Boolean)
    : RecyclerView.Adapter<DirectionsListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirectionsListViewHolder {
        val view: View
        // Bike pickup/return steps use the instruction layout, all other turns the plain step layout
        if (viewType == Turn.GET_SMART_BIKE.ordinal || viewType == Turn.GET_BIKE.ordinal || viewType == Turn.RETURN_BIKE.ordinal) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.row_directions_instruction, parent, false)
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.row_directions_step, parent, false)
        }

        return DirectionsListViewHolder(view)
    }

    override fun onBindViewHolder(holder: DirectionsListViewHolder, position: Int) {
        val step = steps[position]
        val title: String
        val titleColor: Int
        when (step.type) {
            Turn.GET_SMART_BIKE -> {
                title = ctx.getString(R.string.plan_a_ride_get_smart_bike)
                titleColor = ContextCompat.getColor(ctx, R.color.green)
            }
            Turn.GET_BIKE -> {
                title = ctx.getString(R.string.plan_a_ride_get_a_bike)
                titleColor = ContextCompat.getColor(ctx, R.color.green)
            }
            Turn.RETURN_BIKE -> {
                title = ctx.getString(R.string.plan_a_ride_return_bike)
                titleColor = ContextCompat.getColor(ctx, R.color.red_dark)
            }
            else -> {
                // Ordinary turns show the step's distance as their title, formatted by
                // toFriendlyDistance using the constructor's metric flag.
                title = step.distance.toFriendlyDistance(ctx, isMetric)
                titleColor = ContextCompat.getColor(ctx, R.color.black)
            }
        }
        val detail = step.description
        val iconId = step.iconId
        // The color is passed as an already resolved color int, so the holder never touches
        // resources.
        holder.bindData(title, detail, titleColor, iconId)
    }

    override fun getItemCount(): Int {
        return steps.size
    }

    override fun getItemViewType(position: Int): Int {
        val step = steps[position]
        // The !! throws if a step has no type. This ordinal is the viewType that
        // onCreateViewHolder compares against the three bike turns, so both methods stay
        // consistent because they rely on the same ordinal.
        return step.type!!.ordinal
    }
}
