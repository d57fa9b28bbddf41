/*
 * Lists the manoeuvres a directions step can carry and converts the server's turn strings into
 * them and into drawable icons. Both converters match the same exact lowercase strings
 * independently, so a new turn string must be added to each.
 */
package com.garvatro.citibike.api.model.directions

import androidx.annotation.DrawableRes
import com.garvatro.citibike.R

enum class Turn {

	ARRIVE,
	DEPART,
	GET_SMART_BIKE,
	GET_BIKE,
	RETURN_BIKE,
	U_TURN,
	SHARP_RIGHT,
	SHARP_LEFT,
	LEFT,
	RIGHT,
	SLIGHT_LEFT,
	SLIGHT_RIGHT,
	STRAIGHT;

	companion object {

		/**
		 * Unknown strings return null, which the waypoint pickers in DirectionsResponse treat as
		 * neither a bike pickup nor a return.
		 */
		fun createFromString(turnType: String): Turn? {
			return when (turnType) {
				"straight" -> STRAIGHT
				"right" -> RIGHT
				"left" -> LEFT
				"uturn" -> U_TURN
				"sharp left" -> SHARP_LEFT
				"sharp right" -> SHARP_RIGHT
				"slight right" -> SLIGHT_RIGHT
				"slight left" -> SLIGHT_LEFT
				"depart" -> DEPART
				"arrive" -> ARRIVE
				"return bike" -> RETURN_BIKE
				"get bike" -> GET_BIKE
				"get smart bike" -> GET_SMART_BIKE
				else -> null
			}
		}

		/**
		 * Never fails: depart and arrive share the straight icon, both pickup types share the
		 * station-start icon, and unknown strings fall back to a station icon.
		 */
		@DrawableRes
		fun createIconIdFromType(turnType: String): Int {
			return when(turnType) {
				"straight" -> R.drawable.ic_direction_straight
				"right" -> R.drawable.ic_direction_plain_right
				"left" -> R.drawable.ic_direction_plain_left
				"uturn" -> R.drawable.ic_direction_u_turn
				"sharp left" -> R.drawable.ic_direction_sharp_left
				"sharp right" -> R.drawable.ic_direction_sharp_right
				"slight right" -> R.drawable.ic_direction_slight_right
				"slight left" -> R.drawable.ic_direction_slight_left
				"depart" -> R.drawable.ic_direction_straight
				"arrive" -> R.drawable.ic_direction_straight
				"return bike" -> R.drawable.ic_directions_station_end
				"get bike" -> R.drawable.ic_directions_station_start
				"get smart bike" -> R.drawable.ic_directions_station_start
				else -> R.drawable.ic_search_station
			}
		}
	}
}
