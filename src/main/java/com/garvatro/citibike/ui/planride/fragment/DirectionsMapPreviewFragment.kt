/*
 * Shows a ride's route on a map preview, with a bottom sheet giving its duration, distance and
 * start and end waypoint names. injectComponent must supply presenter and model before
 * onCreateView, because onCreateView hands this view to the presenter, zooms the map to the city
 * bounds and asks for directions. The route data comes from the shared model, not from arguments.
 * loadMap, setBottomSheetDetails and showWarning are the view contract's entry points, and each
 * one reads the model or the bound views when it is called.
 */
package com.garvatro.citibike.ui.planride.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.d
import com.garvatro.citibike.extensions.mapStyleUrl
import com.garvatro.citibike.extensions.secondsToFriendlyTime
import com.garvatro.citibike.extensions.toFriendlyDistance
import com.garvatro.citibike.helpers.MapBoxMediator
import com.garvatro.citibike.ui.planride.dagger.DaggerDirectionsMapPreviewFragmentComponent
import com.garvatro.citibike.ui.planride.dagger.PlanRideActivityComponent
import com.garvatro.citibike.ui.planride.mvp.DirectionsMapPreviewMVP
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP
import com.garvatro.citibike.utils.AlertDialogBuilder
import com.garvatro.citibike.utils.LocalizationUtils
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.observable.eventdata.MapLoadingErrorEventData
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadErrorListener
import com.mapbox.maps.plugin.scalebar.scalebar

class DirectionsMapPreviewFragment : BaseFragment(), DirectionsMapPreviewMVP.View {

    @JvmField @BindView(R.id.mapview) var mapView: MapView? = null
    @BindView(R.id.distance) lateinit var distance: TextView
    @BindView(R.id.duration) lateinit var duration: TextView
    @BindView(R.id.start_waypoint) lateinit var start: TextView
    @BindView(R.id.end_waypoint) lateinit var end: TextView
    @BindView(R.id.bottom_sheet_directions_detail) lateinit var directionsDetailSheet: View
    lateinit var presenter: PlanRideMVP.Presenter
    lateinit var model: PlanRideMVP.Model

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_directions_map_preview, container, false)

        ButterKnife.bind(this, view)
        // This runs right after binding, before any map work, so the scale bar is already off when
        // the map first draws.
        mapView?.scalebar?.enabled = false
        presenter.onCreateView(this)
        // The default callback does nothing, so the zoom here runs at once and does not wait for
        // the style to load.
        setupMap()
            ?.map
            ?.let { map -> presenter.zoomToCityBounds(map) }
        presenter.loadDirections()
        return view
    }

    /**
     * Returns null when no map view was bound. The callback runs right away if the map already
     * uses the app style. Otherwise it runs once loadStyleUri finishes, and on a load error it
     * never runs and the error is only logged.
     */
    private fun setupMap(callback: (MapBoxMediator) -> Unit = {}): MapBoxMediator? {
        return mapView?.let {
            MapBoxMediator(it).apply {
                // Only (re)load the style when the map isn't already showing it
                if (map.style?.styleURI != mapStyleUrl()) {
                    map.loadStyleUri(mapStyleUrl(), {
                        callback(this)
                    }, object : OnMapLoadErrorListener {
                        override fun onMapLoadError(eventData: MapLoadingErrorEventData) {
                            d { "Error has happened while loading/applying map style, $eventData" }
                        }
                    })
                } else {
                    callback(this)
                }
            }
        }
    }

    override fun loadMap() {
        setupMap { mapMediator ->
            presenter.onMapReady(mapMediator, directionsDetailSheet.measuredHeight)
            LocalizationUtils.localizeMap(mapMediator.map)
        }
    }

    override fun onDirectionsLoadFail() {

    }

    override fun setBottomSheetDetails() {
        // These checks let the method be called before ButterKnife has bound the views, in which
        // case nothing is written.
        if (::duration.isInitialized) {
            // The text becomes null if there is no context or no directions in the model.
            duration.text = context?.let { model.directions?.duration?.secondsToFriendlyTime(it) }
            distance.text = context?.let { model.directions?.distance?.toFriendlyDistance(it, model.isMetric()) }
        }
        if (::start.isInitialized) {
            start.text = model.startWaypoint?.name
        }
        if (::end.isInitialized) {
            end.text = model.endWaypoint?.name
        }
    }

    /**
     * Only the two known codes get their own messages. Null or any other code shows the generic
     * error. If there is no activity, no dialog appears.
     */
    override fun showWarning(warning: String?) {
        activity?.let {
            AlertDialogBuilder.with(it)
                    .setMessage(when (warning) {
                        "LONG_TRIP_WARNING" -> R.string.plan_a_ride_long_route_warning
                        "ENDING_OUT_OF_SERVICE_AREA" -> R.string.plan_a_ride_outside_of_service_area_warning
                        else -> R.string.plan_a_ride_generic_error
                    })
                    .setPositiveBtnText(android.R.string.ok)
                    .show()
        }
    }

    @OnClick(R.id.my_location)
    fun onMyLocationClick() {
        presenter.moveToCurrentLocation()
    }

    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
        // The cast throws if the host activity's component is not a PlanRideActivityComponent.
        DaggerDirectionsMapPreviewFragmentComponent.builder().planRideActivityComponent(baseActivityComponent as PlanRideActivityComponent).build().inject(this)
    }


    companion object {

        /**
         * Takes no arguments, because all route data comes from the injected model.
         */
        fun newInstance() = DirectionsMapPreviewFragment()
    }
}
