/*
 * One instruction whose raw turnType string, read by Gson, yields both the nullable Turn and its
 * icon.
 */
package com.garvatro.citibike.api.model.directions

import com.google.gson.annotations.SerializedName

data class Step(@SerializedName("turnType") private val turnType: String,
				var distance: Double,
				var description: String) {

	val type: Turn?
		get() = Turn.createFromString(turnType)

	val iconId: Int
		get() = Turn.createIconIdFromType(turnType)
}
