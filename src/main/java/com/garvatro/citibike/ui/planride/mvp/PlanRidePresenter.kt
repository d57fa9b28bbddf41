/*
 * Coordinates the plan-ride screen: one activity and its search, results and map-preview
 * fragments, each of which reports its lifecycle here and is forwarded to its own child presenter.
 * Start and end waypoints and the fetched directions live in the model. Every change to them goes
 * through setLocations, which requests directions once both ends exist, stores the parsed response
 * and then opens the map preview or redraws it. The fields view, isMapShowing and focusedView are
 * shared state read by almost every handler. The activity must be attached through onCreateView
 * before anything calls into the view. Unlocking first checks the end station and the A/B tests,
 * then picks an NFC, number, QR or code flow.
 */
package com.garvatro.citibike.ui.planride.mvp

import android.content.Intent
import android.util.Log
import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.api.model.directions.DirectionsErrorResponse
import com.garvatro.citibike.api.model.directions.DirectionsResponse
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.ABTestsController
import com.garvatro.citibike.controllers.QrUnlockController
import com.garvatro.citibike.controllers.quickrenew.QuickRenewAction
import com.garvatro.citibike.controllers.quickrenew.QuickRenewController
import com.garvatro.citibike.controllers.unlock.UnlockAction
import com.garvatro.citibike.controllers.unlock.UnlockController
import com.garvatro.citibike.data.MapDataProvider
import com.garvatro.citibike.extensions.findCenter
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.extensions.toPoint
import com.garvatro.citibike.extensions.whenTrue
import com.garvatro.citibike.helpers.MapBoxMediator
import com.garvatro.citibike.models.MapLocation
import com.garvatro.citibike.models.Place
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.models.Waypoint
import com.garvatro.citibike.models.WaypointType
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.push.PushManager
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.planride.activity.PlanRideActivity
import com.garvatro.citibike.ui.planride.fragment.DirectionsMapPreviewFragment
import com.garvatro.citibike.ui.planride.fragment.DirectionsResultsFragment
import com.garvatro.citibike.ui.planride.fragment.DirectionsSearchFragment
import com.garvatro.citibike.utils.NfcUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import okhttp3.ResponseBody
import retrofit2.Response
import rx.Observable
import rx.Subscription

/**
 * Implements PlanRideMVP.Presenter as a single presenter shared by the activity and all three
 * fragments. Calls are routed by the concrete view type, so one instance must serve the whole
 * screen.
 */
class PlanRidePresenter(
    private val searchPresenter: DirectionsSearchMVP.Presenter,
    private val resultsPresenter: DirectionsResultsMVP.Presenter,
    private val mapPreviewPresenter: DirectionsMapPreviewMVP.Presenter,
    private val gson: Gson,
    private val interactor: ApiInteractor,
    private val locationController: LocationController,
    private val model: PlanRideMVP.Model,
    private val userPreferences: UserPreferences,
    private val unlockController: UnlockController,
    private val mapDataProvider: MapDataProvider,
    private val quickRenewController: QuickRenewController,
    private val resProvider: ResProvider,
    private val pushManager: PushManager,
    private val nfcUtils: NfcUtils,
    private val abTestsController: ABTestsController,
    private val qrUnlockController: QrUnlockController
) : PlanRideMVP.Presenter {

    companion object {
        /**
         * Log tag used when directions or error JSON cannot be parsed.
         */
        private val TAG = PlanRidePresenter::class.java.toString()
        /**
         * Zoom level applied by zoomToCityBounds on top of the camera built from the map bounds.
         */
        private const val DEFAULT_ZOOM = 12.0
    }

    /**
     * Holds only the PlanRideActivity and is nulled in onDestroyView. Every call through it is
     * null-safe, so callbacks arriving after teardown do nothing.
     */
    private var view: PlanRideMVP.View? = null
    /**
     * Set true in onMapReady and cleared whenever the results fragment is created. It decides
     * back-press behaviour, whether focus changes close the map, what happens after a directions
     * response, and whether zooming is allowed.
     */
    private var isMapShowing = false
    /**
     * Decides whether typing triggers a search and which end a tapped result fills. NO_FOCUS makes
     * both of these do nothing.
     */
    private var focusedView = FocusedView.NO_FOCUS
    /**
     * Subscription for the how-to-end-ride dialog, released in onDestroyView.
     */
    private var dialogSubscription: Subscription? = null
    /**
     * Subscription to ride-started pushes, replaced on each onCreateView and released in
     * onDestroyView.
     */
    private var rideStartedSubscription: Subscription? = null

    /**
     * Reads the end waypoint from the intent into the model before the view attaches, so the first
     * results-fragment creation can push it through setLocations.
     */
    override fun onCreateView(intent: Intent, view: MVP.View) {
        loadLocations(intent)
        onCreateView(view)
    }

    override fun onCreateView(view: MVP.View) {
        // Each creation loads the next piece of the screen: the activity loads the search
        // fragment, and the search fragment loads the results fragment.
        when(view) {
            is PlanRideActivity -> {
                this.view = view
                unlockController.init(view)
                quickRenewController.init(view)
                this.view?.loadSearchFragment()
            }
            is DirectionsSearchFragment -> {
                searchPresenter.onCreateView(view)
                this.view?.loadResultsFragment()
            }
            is DirectionsResultsFragment -> {
                resultsPresenter.onCreateView(view)
                resultsPresenter.enableSearch(view)
                // When the results fragment appears while the map was showing, the waypoints are
                // not pushed again. Pushing them with both ends set would request directions anew.
                // The flag is then cleared because the map is no longer visible.
                if (!isMapShowing) {
                    setLocations(model.getStartWaypoint(), model.getEndWaypoint())
                
                }
                isMapShowing = false
            }
            is DirectionsMapPreviewFragment -> {
                mapPreviewPresenter.onCreateView(view)
            }
        }

        // The ride-started subscription is replaced on every onCreateView call, so only one is
        // active at a time, and it is unsubscribed in onDestroyView.
        rideStartedSubscription.safeUnsubscribe()
        // Any ride-started push tells the attached activity that the unlock succeeded.
        rideStartedSubscription = pushManager.getRideStartedObservable()
                .subscribe { this.view?.unlockSuccess() }
    }

    /**
     * Tears down only the presenter matching the destroyed view. Destroying the activity tears
     * down everything.
     */
    override fun onDestroyView(view: MVP.View) {
        when(view) {
            is PlanRideActivity -> { onDestroyView() }
            is DirectionsSearchFragment -> { searchPresenter.onDestroyView() }
            is DirectionsResultsFragment -> {
                resultsPresenter.disableSearch()
                resultsPresenter.onDestroyView()
            }
            is DirectionsMapPreviewFragment -> { mapPreviewPresenter.onDestroyView() }
        }
    }

    /**
     * The view is cleared before the child presenters and subscriptions are released.
     */
    override fun onDestroyView() {
        view = null
        searchPresenter.onDestroyView()
        resultsPresenter.onDestroyView()
        mapPreviewPresenter.onDestroyView()
        dialogSubscription.safeUnsubscribe()
        rideStartedSubscription.safeUnsubscribe()
    }

    /**
     * While the map is showing, back returns to editing the end field; setFocusedView closes the
     * map and drops the directions. Otherwise the activity finishes.
     */
    override fun onBackPressed() {
        if (isMapShowing) setFocusedView(FocusedView.FOCUS_ON_END)
        else finish()
    }

    override fun finish() {
        view?.finishActivity()
    }

    override fun loadLocations(intent: Intent) {
        // With no extras, the model is left untouched. The end_location extra is JSON for a
        // Waypoint, and unparsable JSON stores a null end.
        val extras = intent.extras ?: return
        if (extras.containsKey("end_location")) {
            val endLocationString = extras.getString("end_location")
            model.setEndWaypoint(getWaypoint(endLocationString))
        }
    }

    /**
     * Runs through setLocations, so with both ends set, directions are fetched again for the
     * reversed route.
     */
    override fun swapLocations() {
        setLocations(model.getEndWaypoint(), model.getStartWaypoint())
    }

    override fun onStartLocationTextChanged(query: String) {
        // Text equal to the current start waypoint's name, as after picking a result, does not
        // start a search.
        if (focusedView == FocusedView.FOCUS_ON_START && model.getStartWaypoint()?.name != query) {
            resultsPresenter.search(query)
        }
    }

    override fun onEndLocationTextChanged(query: String) {
        if (focusedView == FocusedView.FOCUS_ON_END && model.getEndWaypoint()?.name != query) {
            resultsPresenter.search(query)
        }
    }

    override fun onItemClicked(mapLocation: MapLocation) {
        // Only stations and places become waypoints; any other MapLocation is ignored.
        val waypoint = when(mapLocation) {
            is Station -> Waypoint.toWaypoint(mapLocation, resProvider)
            is Place -> Waypoint.toWaypoint(mapLocation)
            else -> return
        }

        // With NO_FOCUS, a tapped result changes nothing.
        if (focusedView == FocusedView.FOCUS_ON_START) {
            setLocations(waypoint, model.getEndWaypoint())
        } else if (focusedView == FocusedView.FOCUS_ON_END) {
            setLocations(model.getStartWaypoint(), waypoint)
        }
    }

    override fun onCurrentLocationClicked() {
        // Without a known current location, the tap is ignored.
        locationController.currentLocation?.let {
            val locationWaypoint = Waypoint.toWaypoint(it)
            locationWaypoint.name = resProvider.currentLocationString()
            setLocations(locationWaypoint, model.getEndWaypoint())
        }
    }

    override fun unlock() {
        // Only a physical station end goes through the A/B-test filter; every other end goes
        // straight to continueUnlock.
        whenTrue(isPhysicalStation(model.getEndWaypoint()), {
            filterUnlockThroughABTest()
        }, {
            continueUnlock()
        })
    }

    override fun onSmartBikeScanned(nfcTagNumber: String) {
        unlockController.unlockDocklessBike(nfcTagNumber)
    }

    /**
     * Delegates renewal entirely to the quick-renew controller and returns its observable.
     */
    override fun renew(): Observable<Member> = quickRenewController.renew()

    override fun setFocusedView(focusedView: FocusedView) {
        // The new focus is stored before any branch runs, so the text-change handlers see it
        // immediately.
        this@PlanRidePresenter.focusedView = focusedView
        when (focusedView) {
            FocusedView.NO_FOCUS -> searchPresenter.clearFocus()
            FocusedView.FOCUS_ON_START -> {
                // Leaving the map to edit a field drops the stored directions and closes the map,
                // so a new route must be requested.
                if (isMapShowing) {
                    model.setDirections(null)
                    view?.let {
                        it.closeMap()
                    }
                }
                val startWaypoint = model.getStartWaypoint()
                // When the start is the current location and an end exists, the end is pushed back
                // into the search presenter.
                if (startWaypoint?.type == WaypointType.CURRENT.toString() && model.getEndWaypoint() != null) {
                    searchPresenter.setEndLocation(model.getEndWaypoint()!!)
                }

                locationController.currentLocation?.let {
                    // The current-location option is offered only when the device location lies
                    // inside the map bounds.
                    if (resProvider.mapBounds().contains(it, false)) {
                        resultsPresenter.showCurrentLocation(true)
                    }
                }
            }
            FocusedView.FOCUS_ON_END -> {
                if (isMapShowing) {
                    model.setDirections(null)
                    view?.let {
                        it.closeMap()
                    }
                }

                // Editing the end field never offers the current-location option.
                resultsPresenter.showCurrentLocation(false)
            }
        }
    }

    /**
     * Stores both waypoints first, then dispatches on which are present. For example, (null, X)
     * goes to setEndLocation; if the device is inside the map bounds, that returns here once with
     * (current location, X) and requests directions.
     */
    private fun setLocations(startWaypoint: Waypoint?, endWaypoint: Waypoint?) {
        model.setWaypoints(startWaypoint, endWaypoint)
        val pair = Pair(startWaypoint != null, endWaypoint != null)
        when (pair) {
            Pair(true, true) -> {
                // if we have both start and end locations, get directions
                setStartAndEndLocations(startWaypoint!!, endWaypoint!!)
            }
            Pair(true, false) -> {
                // if we just have a start location, set it
                setStartLocation(startWaypoint!!)
            }
            Pair(false, true) -> {
                // if we just have an end location, set it
                setEndLocation(endWaypoint!!)
            }
            Pair(false, false) -> {
                setNoLocations()
            }
        }
    }

    private fun setStartAndEndLocations(startLocation: Waypoint, endLocation: Waypoint) {
        // Focus is cleared before the request, so typing while directions load does not search.
        setFocusedView(FocusedView.NO_FOCUS)
        searchPresenter.setStartAndEndLocations(startLocation, endLocation)

        view?.let {
            it.showProgress(true)
            it.setBottomSheetDetails()
        }

        // Asks for directions using the user's open rental type, with smart-bike routing enabled
        // if either the feature flag or the hidden-features preference is on. Successful responses
        // and thrown errors go to separate handlers.
        interactor.directions(
            startLocation,
            endLocation,
            userPreferences.getOpenRentalType(),
            resProvider.isSmartBikeFeatureFlagEnabled() || userPreferences.isHiddenFeaturesEnabled
        ).subscribe(
            { onResponseReceived(it) },
            { onResponseError(it) }
        )
    }

    private fun setStartLocation(location: Waypoint) {
        searchPresenter.setStartLocation(location)
    }

    private fun setEndLocation(location: Waypoint) {
        // Fills a missing start with the current location, but only inside the map bounds. The
        // return skips setting the end alone, because the recursive setLocations already handled
        // both ends.
        locationController.currentLocation?.let {
            if (resProvider.mapBounds().contains(it, false)) {
                val locationWaypoint = Waypoint.toWaypoint(it)
                locationWaypoint.name = resProvider.currentLocationString()
                setLocations(locationWaypoint, location)

                return
            }
        }

        searchPresenter.setEndLocation(location)
    }

    private fun setNoLocations() {
        searchPresenter.setNoLocations()
    }

    /**
     * Progress is hidden first whatever the outcome. The body is read once as a string.
     */
    private fun onResponseReceived(response: Response<ResponseBody>) {
        view?.showProgress(false)
        val json = response.body()?.string()

        // An empty or blank success body is treated as a server error, and the error body, if any,
        // is passed on for parsing.
        if (json.isNullOrBlank()) {
            onResponseError(errorJson = response.errorBody()?.string())
        } else {
            try {
                model.setDirections(gson.fromJson(json, DirectionsResponse::class.java))
                // If the map is already showing, the new directions are drawn on it; otherwise the
                // map preview fragment is loaded.
                if (isMapShowing) {
                    loadDirections()
                } else {
                    view?.loadMapPreviewFragment()
                }
            } catch (reason: JsonParseException) {
                Log.e(TAG, "Error converting json to DirectionsResponse")
                onResponseError(throwable = Throwable("Error parsing directions"))
            }
        }
    }

    /**
     * A non-null throwable hides the progress indicator and shows the generic dialog. Calling with
     * no arguments shows the generic dialog without changing focus. Only a server error body
     * resets focus to the end field before the dialog; if that body cannot be parsed, null is
     * passed as the error.
     */
    private fun onResponseError(throwable: Throwable? = null, errorJson: String? = null) {
        view?.showProgress(false)

        if (throwable != null) {
            view?.showErrorDialog(DirectionsErrorResponse(null, null, null))
            return
        }

        // After this, error is null only when the error body failed to parse. A parsed body is
        // shown as is.
        val error: DirectionsErrorResponse? = if (errorJson == null) {
            // show generic error dialog
            view?.showErrorDialog(DirectionsErrorResponse(null, null, null))
            return
        } else {
            try {
                gson.fromJson(errorJson, DirectionsErrorResponse::class.java)
            } catch (reason: JsonParseException) {
                // error parsing response into DirectionsErrorResponse
                Log.e(TAG, "Error parsing directions error response")
                null
            }
        }

        // Focus moves to the end field, which also closes the map if it is showing, before the
        // error dialog appears.
        setFocusedView(FocusedView.FOCUS_ON_END)
        view?.showErrorDialog(error)
    }

    /**
     * Passes the model's current values, which may be null, to the map preview presenter.
     */
    override fun loadDirections() {
        mapPreviewPresenter.loadDirections(
            model.getDirections(),
            model.getStartWaypoint(),
            model.getEndWaypoint()
        )
    }

    /**
     * Uses the device location when it is known and inside the map bounds; otherwise uses the
     * controller's default center.
     */
    private fun defaultCenterLocation(): Point =
        locationController.currentLocation?.let {
            if (locationController.isLocationInMapBounds(it)) {
                it
            } else {
                locationController.defaultCenter
            }
        } ?: run {
            locationController.defaultCenter
        }

    override fun zoomToCityBounds(map: MapboxMap) {
        if (isMapShowing) return  // No zooming out and moving to the camera while it is in the preview mode
        // The camera fits the map bounds, then its center is replaced by defaultCenterLocation and
        // its zoom by DEFAULT_ZOOM.
        map.cameraForCoordinateBounds(resProvider.mapBounds())
            .toBuilder()
            .center(defaultCenterLocation())
            .zoom(DEFAULT_ZOOM)
            .build()
            .also { map.setCamera(it) }
    }

    override fun onMapReady(mapMediator: MapBoxMediator, paddingBottom: Int) {
        // Set before anything else, so later responses redraw the map instead of loading the
        // preview fragment again.
        isMapShowing = true
        val startLocation = model.getStartWaypoint()
        val endLocation = model.getEndWaypoint()

        // With both ends known, the camera centers on findCenter of the two points; otherwise it
        // uses the default center.
        val centerLocation = if (startLocation != null && endLocation != null) {
            findCenter(startLocation.toPoint(), endLocation.toPoint())
        } else {
            defaultCenterLocation()
        }

        mapPreviewPresenter.onMapReady(mapMediator, centerLocation, paddingBottom)
        // The second flag passed reflects whether the user already has an open rental.
        view?.showActionButtons(true, userPreferences.hasOpenRental())
    }

    override fun moveToCurrentLocation() {
        mapPreviewPresenter.moveToCurrentLocation()
    }

    private fun filterUnlockThroughABTest() {
        // The branch order matters: the Lyft-bikes check wins over the A/B test, so with it
        // enabled the dialog is never considered.
        when {
            resProvider.isLyftBikesEnabled() -> {
                continueUnlock()
            }
            abTestsController.isPostPurchaseHowToEndRideEnabled() -> {
                unlockThroughABTest()
            }
            else -> {
                continueUnlock()
            }
        }
    }

    private fun unlockThroughABTest() {
        // The seen flag is set when the dialog subscription starts, so the dialog is offered at
        // most once per stored preference.
        whenTrue(userPreferences.isHowToEndRideDialogSeen, {
            continueUnlock()
        }, {
            showHowToEndRideDialog()
        })
    }

    private fun showHowToEndRideDialog() {
        // Both the dialog's result and its error continue the unlock, so the dialog only delays
        // it. If no view is attached, nothing is subscribed and the unlock does not proceed.
        dialogSubscription = view?.showHowToEndRideDialog()
            ?.doOnSubscribe { userPreferences.isHowToEndRideDialogSeen = true }
            ?.subscribe({
                continueUnlock()
            }, {
                continueUnlock()
            })
    }

    private fun continueUnlock() {
        // Smart-bike routes unlock by NFC or a typed number. All other routes decide between QR
        // and code from the QR flag.
        val directions = model.getDirections()

        if (directions != null && directions.isSmartBikeRide) {

            if (nfcUtils.isNfcSupported()) {
                // workflow for smart bike that supports nfc
                if (nfcUtils.isNfcEnabled()) {
                    // enable nfc reading
                    unlockController.unlockSmartBikeWithNfc()
                } else {
                    // display message from view that nfc is not enabled
                    view?.showNfcDisabledDialog {
                        // manually enter the unlock number
                        unlockController.unlockSmartBikeWithNumber()
                    }
                }
            } else {
                // workflow for smart bike that does not support nfc
                unlockController.unlockSmartBikeWithNumber()
            }
        } else {
            // Only the first emitted QR flag is used. Any error in either flow shows the generic
            // error dialog through onResponseError with no arguments.
            qrUnlockController.observeShowQrUnlock()
                .take(1)
                .switchMap {
                    when (it) {
                        true -> unlockBikeWithQrCode()
                        false -> unlockBikeWithCode()
                    }
                }.subscribe({}, {
                    onResponseError()
                })
        }
    }

    /**
     * Shows the QR scanner each time the unlock observable emits.
     */
    private fun unlockBikeWithQrCode(): Observable<Unit> =
        unlockController.unlockBikeWithQrCode().doOnNext { view?.showQrScanner() }

    /**
     * Finds the first station waypoint in the directions, loads that station and unlocks by code.
     * A missing directions object, no station waypoint or a null id makes the switchMap fail,
     * which ends in the error handler in continueUnlock.
     */
    private fun unlockBikeWithCode(): Observable<Unit> =
        Observable.just(model.getDirections()?.waypoints?.first { it.type == WaypointType.STATION.waypointType }?.id)
                .switchMap { mapDataProvider.getStationById(it!!) }
                .map { unlockController.unlockBikeWithCode(it) }

    /**
     * A null or blank id, or a type other than STATION, gives false. Otherwise the result is
     * whatever the station lookup's emission set before the return, and stays false if nothing was
     * emitted.
     */
    private fun isPhysicalStation(location: Waypoint?): Boolean {
        location?.id?.let { id ->
            if (!id.isBlank()) {
                if (location?.type == WaypointType.STATION.toString()) {

                    var isPhysicalResult = false

                    mapDataProvider.getStationById(id)
                            .subscribe(
                                    { station ->
                                        isPhysicalResult = !station.isVirtualStation()
                                    },
                                    {})

                    return isPhysicalResult
                }
            }
        }

        return false
    }

    /**
     * Gson returns null for a null string, and invalid JSON is caught, so both cases give a null
     * waypoint.
     */
    private fun getWaypoint(extra: String?): Waypoint? {
        return try {
            // Parse the extra as a Waypoint
            gson.fromJson(extra, Waypoint::class.java)
        } catch (jpe: JsonParseException) {
            // The extra is not a valid Waypoint, return null.
            "JPE: $jpe"
            null
        }
    }

    /**
     * Which search field is being edited; NO_FOCUS means neither.
     */
    enum class FocusedView {
        FOCUS_ON_START, FOCUS_ON_END, NO_FOCUS
    }

}
