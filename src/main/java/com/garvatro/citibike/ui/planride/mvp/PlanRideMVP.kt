/*
 * Defines the plan-ride screen contract. The presenter also takes the NFC presenter calls and
 * drives the map, location search, directions loading and unlocking. The view shows fragments,
 * dialogs, progress and action buttons, and the model holds the waypoints and directions. The
 * top-level extensions give the model's properties explicit getter and setter functions.
 */
package com.garvatro.citibike.ui.planride.mvp

import android.content.Intent
import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.api.model.directions.DirectionsErrorResponse
import com.garvatro.citibike.api.model.directions.DirectionsResponse
import com.garvatro.citibike.helpers.MapBoxMediator
import com.garvatro.citibike.models.MapLocation
import com.garvatro.citibike.models.Waypoint
import com.garvatro.citibike.ui.nfc.NfcMVP
import com.mapbox.maps.MapboxMap
import rx.Observable

interface PlanRideMVP : MVP {
  /**
   * Extends NfcMVP.Presenter rather than MVP.Presenter, so any implementation must also provide
   * the NFC presenter calls.
   */
  interface Presenter : NfcMVP.Presenter {
    fun setFocusedView(focusedView: PlanRidePresenter.FocusedView)

    fun onDestroyView(view: MVP.View)

    fun moveToCurrentLocation()

    fun onMapReady(mapMediator: MapBoxMediator, paddingBottom: Int)

    fun onCreateView(intent: Intent, view: MVP.View)

    fun onCurrentLocationClicked()

    fun loadLocations(intent: Intent)

    fun zoomToCityBounds(mapboxMap: MapboxMap)

    fun loadDirections()

    fun renew(): Observable<Member>

    fun unlock()

    fun onStartLocationTextChanged(displayName: String)

    fun onEndLocationTextChanged(displayName: String)

    fun onItemClicked(mapLocation: MapLocation)

    fun onBackPressed()

    fun finish()

    fun swapLocations()
  }

  interface View : MVP.View {
    fun loadSearchFragment()

    fun closeMap()

    fun finishActivity()

    fun showHowToEndRideDialog(): Observable<Unit>

    fun showNfcDisabledDialog(onDisabled: () -> Unit)

    fun unlockSuccess()

    fun showProgress(show: Boolean)

    fun loadMapPreviewFragment()

    fun loadResultsFragment()

    fun setBottomSheetDetails()

    fun showErrorDialog(directionsResponse: DirectionsErrorResponse?)

    fun showActionButtons(showPrimary: Boolean, showSecondary: Boolean = false)

    fun showQrScanner()
  }

  /**
   * PlanRideModel keeps these values in memory, writes them to storage only on save and reads them
   * back on fetch.
   */
  interface Model : MVP.Model {
    var directions: DirectionsResponse?

    var startWaypoint: Waypoint?

    var endWaypoint: Waypoint?

    val wayPoints: Pair<Waypoint?, Waypoint?>
    /**
     * Both parameters default to null. In PlanRideModel an omitted one leaves that end null rather
     * than keeping its old value.
     */
    fun setWaypoints(startWaypoint: Waypoint? = null, endWaypoint: Waypoint? = null)

    fun fetch()

    fun save()

    fun clear()

    fun isMetric(): Boolean
  }
}

// Accessor forms of the Model properties, as the presenters call them.
fun PlanRideMVP.Model.getDirections(): DirectionsResponse? = directions
/**
 * Only replaces the in-memory directions. In PlanRideModel nothing reaches preferences until save
 * is called.
 */
fun PlanRideMVP.Model.setDirections(directions: DirectionsResponse?) { this.directions = directions }
fun PlanRideMVP.Model.getStartWaypoint(): Waypoint? = startWaypoint
fun PlanRideMVP.Model.getEndWaypoint(): Waypoint? = endWaypoint
fun PlanRideMVP.Model.setEndWaypoint(endWaypoint: Waypoint?) { this.endWaypoint = endWaypoint }
