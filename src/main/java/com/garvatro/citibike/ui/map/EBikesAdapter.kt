/*
 * Builds a fixed row list at construction: the sorted bikes, then optional empty-state and
 * tutorial markers controlled by ResProvider flags. A row's view type is the ordinal of its Type,
 * and onCreateViewHolder maps it back through Type.values(). Clicks on the tutorial row are pushed
 * into a PublishSubject, which tutorialClickObservable exposes.
 */
package com.garvatro.citibike.ui.map

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvatro.citibike.R
import com.garvatro.citibike.models.Bike
import com.garvatro.citibike.viewholders.GenericViewHolder
import rx.Observable
import rx.subjects.PublishSubject

class EBikesAdapter(val bikes: List<Bike>, val resProvider: ResProvider, private val isMetric: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	private var items: MutableList<Any> = mutableListOf()
	private val tutorialClickPublishSubject: PublishSubject<Unit> = PublishSubject.create()

	init {
		val bikesList = bikes.toMutableList()
		if (bikesList.size > 1) {
			// sortByDescending is stable, so after the charge sort bikes with equal charge stay in
			// descending id order. For example, ids A and B at charge 2 and C at charge 4 end up
			// as C, B, A.
			bikesList.sortByDescending { bike -> bike.bike_id }
		}
		if (bikesList.size > 1) {
			bikesList.sortByDescending { bike -> bike.charge }
		}
		items.addAll(bikesList)

		// Checks the original input, so the list becomes just EMPTY, or EMPTY then TUTORIAL.
		if (resProvider.isEbikeEmptyMsgEnabled() && bikes.isEmpty()) {
			items.add(Type.EMPTY)
		}

		if (resProvider.isEbikeTutorialEnabled()) {
			items.add(Type.TUTORIAL)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
		return when (Type.values()[i]) {
			Type.EBIKE -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.ebike_row, parent, false)
				EBikeViewHolder(view)
			}
			Type.TUTORIAL -> {
				val view1 = LayoutInflater.from(parent.context).inflate(R.layout.ebike_tutorial_row, parent, false)
				GenericViewHolder(view1)
			}
			Type.EMPTY -> {
				val view2 = LayoutInflater.from(parent.context).inflate(R.layout.ebike_empty_row, parent, false)
				GenericViewHolder(view2)
			}
		}
	}

	override fun getItemCount(): Int {
		return items.size
	}

	override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
		// A bike gets a separator unless it is the last row overall; with two bikes plus the
		// tutorial, itemCount is 3, so both bikes show one. EMPTY rows bind nothing.
		when (items[i]) {
			is Bike -> (viewHolder as EBikeViewHolder).bindData(items[i] as Bike, i != itemCount - 1, isMetric)
			Type.TUTORIAL -> {
				viewHolder.itemView.setOnClickListener { tutorialClickPublishSubject.onNext(null) }
			}
		}
	}

	override fun getItemViewType(position: Int): Int {
		return when (items[position]) {
			Type.TUTORIAL -> Type.TUTORIAL.ordinal
			Type.EMPTY -> Type.EMPTY.ordinal
			else -> Type.EBIKE.ordinal
		}
	}

	fun tutorialClickObservable(): Observable<Unit> = tutorialClickPublishSubject.asObservable()

	enum class Type {
		EBIKE, TUTORIAL, EMPTY
	}
}
