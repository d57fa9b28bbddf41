/*
 * Forwards each start, end, no-location and focus call to the same call on the attached view, and
 * does nothing while no view is attached.
 */
package com.garvatro.citibike.ui.planride.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.models.Waypoint

/**
 * Passes the chosen locations and focus changes through to the attached view, if any.
 */
class DirectionsSearchPresenter : DirectionsSearchMVP.Presenter {

  /**
   * Null before onCreateView and after onDestroyView, which is why every forwarding call uses a
   * safe call on it.
   */
  private var view: DirectionsSearchMVP.View? = null

  override fun onCreateView(view: MVP.View) {
    // The cast throws ClassCastException if the view passed in is not a DirectionsSearchMVP.View.
    this.view = view as DirectionsSearchMVP.View
  }

  override fun onDestroyView() {
    this.view = null
  }

  override fun setStartAndEndLocations(startLocation: Waypoint, endLocation: Waypoint) {
    view?.setStartAndEndLocations(startLocation, endLocation)
  }

  override fun setStartLocation(startLocation: Waypoint) {
    view?.setStartLocation(startLocation)
  }

  override fun setEndLocation(endLocation: Waypoint) {
    view?.setEndLocation(endLocation)
  }

  override fun setNoLocations() {
    view?.setNoLocations()
  }

  override fun clearFocus() {
    view?.clearFocus()
  }
}
