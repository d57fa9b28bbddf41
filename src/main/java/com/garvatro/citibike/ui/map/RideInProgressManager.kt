/*
 * Drives the panel shown while a ride is under way. It fills the panel from a plan-ride model's
 * directions and keeps it in step with the map controller's tracking mode. onCreateView must run
 * before anything else: it binds the views with ButterKnife, stores the context and presenter, and
 * subscribes to mode changes that restyle the location button. show then loads the directions into
 * the inherited DirectionsHelper, fills in the destination and the step list, and starts tracking.
 * hide undoes these steps and clears the model, while the click handlers switch between the
 * summary and the step list, and between following the user and viewing the end waypoint.
 */
package com.garvatro.citibike.ui.map

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.directions.ResponseWaypoint
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.data.MapDataProvider
import com.garvatro.citibike.extensions.toPoint
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.helpers.DirectionsHelper
import com.garvatro.citibike.models.WaypointType
import com.garvatro.citibike.prefs.MapPreferences
import com.garvatro.citibike.ui.main.MainMVP
import com.garvatro.citibike.ui.main.MapController
import com.garvatro.citibike.ui.main.MapControllerImpl
import com.garvatro.citibike.ui.planride.DirectionsListAdapter
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Only mapController is kept by this class itself; the other three arguments go to
 * DirectionsHelper, whose setMap, setDirections, toggleLayers, addDataSources and mapDataProvider
 * members are used below.
 */
class RideInProgressManager(private val mapController: MapController,
                            mapDataProvider: MapDataProvider,
                            mapPreferences: MapPreferences,
                            userController: UserController) : DirectionsHelper(mapDataProvider, mapPreferences, userController) {

    /**
     * These lateinit views are assigned by ButterKnife.bind in onCreateView, so reading any of
     * them earlier throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.ride_in_progress_view) lateinit var view: View
    @BindView(R.id.docks_textView) lateinit var docksTextView: TextView
    @BindView(R.id.station_textView) lateinit var stationTextView: TextView
    @BindView(R.id.station_destination) lateinit var stationDestination: TextView
    @BindView(R.id.button_directions) lateinit var directionsButton: Button
    @BindView(R.id.button_location) lateinit var locationButton: Button
    @BindView(R.id.directions_list) lateinit var recyclerView: RecyclerView
    @BindView(R.id.directions_list_container) lateinit var directionsListContainer: View
    @BindView(R.id.main_container) lateinit var mainContainer: View

    /**
     * context and presenter stay null until onCreateView runs, and model stays null until show
     * runs, so the code below reaches them with ?. or let.
     */
    private var context: Context? = null
    private var presenter: MainMVP.Presenter? = null
    private var model: PlanRideMVP.Model? = null

    fun onCreateView(context: Context, view: View, presenter: MainMVP.Presenter) {
        ButterKnife.bind(this, view)
        this.context = context
        this.presenter = presenter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        // The mode stream is observed on the main thread because the handler changes views, and
        // the empty error handler drops any error. Both styles label the button with the action
        // that onClickLocation performs next: recenter while not following, destination while
        // following.
        mapController.onModeChangedObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { mode ->
                            when (mode) {
                                MapControllerImpl.Mode.NONE -> {
                                    locationButton.text = context.resources.getString(R.string.plan_a_ride_recenter_button)
                                    locationButton.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.blue, null))
                                    locationButton.background = ResourcesCompat.getDrawable(context.getResources(), R.drawable.button_plan_a_ride_white, null)
                                }

                                MapControllerImpl.Mode.FOLLOW -> {
                                    locationButton.text = context.resources.getString(R.string.plan_a_ride_destination_button)
                                    locationButton.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.white, null))
                                    locationButton.background = ResourcesCompat.getDrawable(context.getResources(), R.drawable.button_plan_a_ride_blue, null)
                                }
                            }
                        },
                        { }
                )
    }

    fun show(planRideModel: PlanRideMVP.Model) {
        // If the controller has no map yet, setMap is skipped but the rest of show still runs.
        mapController.getMap()?.let { setMap(it) }
        model = planRideModel
        // When the model has no directions, show only records the model: the panel stays hidden
        // and tracking does not start.
        planRideModel.directions?.let { directions ->
            setDirections(directions)
            showDestination(directions.waypoints)
            view.visible(true)
            // measure(0, 0) sizes the view but sets only its measured size, so the measured height
            // is passed on below rather than the height from the last layout pass, which may be 0
            // the first time the view is shown.
            view.measure(0, 0)
            mapController.setDetailHeight(view.measuredHeight)
            // model was assigned from planRideModel two lines above, so it is non-null at this
            // point.
            val isMetric = model!!.isMetric()
            // If onCreateView has not run, context is null and the adapter is set to null, which
            // leaves the step list empty.
            recyclerView.adapter = context?.let { DirectionsListAdapter(it, directions.steps, isMetric) }
            toggleLayers(true)
            addDataSources()
            // Tracking starts last, after the layers and data sources from DirectionsHelper are in
            // place.
            mapController.startTracking()
        }
    }

    fun hide() {
        view.visible(false)
        // Setting the detail height to 0 gives back the space that show reserved for the panel.
        mapController.setDetailHeight(0)
        mapController.stopTracking()
        toggleLayers(false)
        model?.clear()
    }

    @OnClick(R.id.docks_textView)
    fun onClickDocks() {
        presenter?.manualRefresh()
    }

    @OnClick(R.id.button_exit)
    fun onClickExit() {
        hide()
    }

    @OnClick(R.id.button_directions)
    fun onClickDirections() {
        // The list opens only when its container is GONE; any other visibility counts as open, so
        // a second tap closes it.
        showDirectionsList(directionsListContainer.visibility == View.GONE)
    }

    @OnClick(R.id.button_location)
    fun onClickLocation() {
        // In NONE the tap starts following the user. In FOLLOW it stops following and moves the
        // camera to the model's end waypoint, if there is one.
        when (mapController.mode) {
            MapControllerImpl.Mode.NONE -> mapController.startTracking()

            MapControllerImpl.Mode.FOLLOW -> {
                mapController.stopTracking()
                model?.endWaypoint?.let {
                    mapController.moveCameraTo(it.toPoint())
                }
            }
        }
    }

    // Prefer the last station waypoint; otherwise show the final waypoint as a place.
    private fun showDestination(waypoints: Array<ResponseWaypoint>) {
        // For example, with waypoints [place, station A, station B] the result is B. With no
        // station, the last waypoint is used, and an empty array gives a null title.
        val station: ResponseWaypoint? = waypoints.lastOrNull { waypoint -> waypoint.type == WaypointType.STATION.waypointType }
        if (station != null) {
            showStationDestination(station.id)
        } else {
            val place: ResponseWaypoint? = waypoints.lastOrNull()
            showPlaceDestination(place?.name)
        }
    }

    private fun showStationDestination(stationId: String) {
        // The station lookup runs on an IO thread and fills the views on the main thread; on error
        // the empty handler leaves the views as they were.
        mapDataProvider.getStationById(stationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { station ->
                            if (!station.isVirtualStation()) {
                                context?.let { context ->
                                    docksTextView.visible(true)
                                    // docksAvailable picks the plural form and also fills the
                                    // format argument, so 1 and 5 docks get different wording.
                                    docksTextView.text = context.resources?.getQuantityString(R.plurals.dock_count, station.docksAvailable, station.docksAvailable)
                                    val color = ContextCompat.getColor(context, station.pinColor)
                                    docksTextView.setTextColor(color)
                                    // Each compound drawable that is present gets the same tint as
                                    // the text; empty drawable slots are null and are skipped.
                                    docksTextView.compoundDrawables.forEach { drawable -> drawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP) }
                                }
                            } else {
                                docksTextView.visible(false)
                            }
                            stationTextView.text = station.name
                            if (station.isVirtualStation()) {
                                stationDestination.setText(R.string.ride_in_progress_end_hub)
                            } else if (!station.isVirtualStation()) {
                                stationDestination.setText(R.string.ride_in_progress_end_station)
                            }
                        },
                        { }
                )
    }

    /**
     * A place has no dock data, so the count is hidden and the waypoint name is shown as the
     * title.
     */
    private fun showPlaceDestination(title: String?) {
        docksTextView.visible(false)
        stationTextView.text = title
        stationDestination.setText(R.string.plan_a_Ride_where_are_you_headed)
    }

    private fun showDirectionsList(show: Boolean) {
        // Opening the list hides the summary and the location button and labels the directions
        // button as close; the else branch restores all three.
        if (show) {
            directionsButton.text = context?.getString(R.string.plan_a_ride_close_directions_list_button)
            locationButton.visible(false)
            mainContainer.visible(false)
            directionsListContainer.visible(true)
        } else {
            directionsButton.text = context?.getString(R.string.plan_a_ride_directions_list_title)
            locationButton.visible(true)
            mainContainer.visible(true)
            directionsListContainer.visible(false)
        }
    }

    companion object {
        private val TAG = RideInProgressManager::class.java.simpleName
    }
}
