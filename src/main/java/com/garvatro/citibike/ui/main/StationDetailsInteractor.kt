/*
 * Contract for asking the host to hide the station detail sheet.
 */
package com.garvatro.citibike.ui.main

interface StationDetailsInteractor {
	fun hideDetailSheet()
}
