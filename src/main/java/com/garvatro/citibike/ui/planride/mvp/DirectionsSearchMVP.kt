/*
 * Declares the contract for the directions search screen as a presenter and a view that share the
 * same five calls, so each presenter call can pass straight to its view counterpart.
 */
package com.garvatro.citibike.ui.planride.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.models.Waypoint

interface DirectionsSearchMVP : MVP {
  interface Presenter : MVP.Presenter {
    fun setStartAndEndLocations(startLocation: Waypoint, endLocation: Waypoint)

    fun setStartLocation(startLocation: Waypoint)

    fun setEndLocation(endLocation: Waypoint)

    fun setNoLocations()

    fun clearFocus()
  }

  interface View : MVP.View {
    fun setStartAndEndLocations(startLocation: Waypoint, endLocation: Waypoint)

    fun setStartLocation(startLocation: Waypoint)

    fun setEndLocation(endLocation: Waypoint)

    fun setNoLocations()

    fun clearFocus()
  }
}
