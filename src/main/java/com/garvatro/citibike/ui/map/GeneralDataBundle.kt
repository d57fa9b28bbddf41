/*
 * Pairs a JSON string with a list of items, defaulting to an empty object and an empty list.
 */
package com.garvatro.citibike.ui.map

data class GeneralDataBundle<D>(
		val asJson: String = "{}",
		val asList: MutableList<D> = ArrayList())
