/*
 * Drives the main screen's Mapbox map: camera moves, the location puck, a follow mode and tap
 * handling. setMap stores the mediator and applies bounds, UI settings, the move listener and a
 * location subscription, and removeMap tears these down again. Drag gestures and taps report a
 * scroll and leave follow mode. startTracking registers this object for puck position and bearing
 * updates so the camera follows the user. Taps query rendered layers in a fixed priority order,
 * and the first layer that has a feature decides the result.
 */
package com.garvatro.citibike.ui.main

import android.Manifest
import android.animation.Animator
import androidx.annotation.VisibleForTesting
import com.garvatro.citibike.api.errors.LocationError
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.extensions.convertDpToPxfloat
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.helpers.LocationHelper
import com.garvatro.citibike.helpers.MapBoxMediator
import com.garvatro.citibike.helpers.PermissionChecker
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.MapClick
import com.garvatro.citibike.ui.map.ResProvider
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.PuckBearingSource
import com.mapbox.maps.plugin.animation.CameraAnimationsUtils
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.attribution.AttributionPlugin
import com.mapbox.maps.plugin.compass.CompassPlugin
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.gestures.GesturesUtils
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorBearingChangedListener
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import rx.Observable
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

/**
 * Implements the gesture and indicator listener interfaces itself, so the same instance is added
 * to and removed from the Mapbox plugins.
 */
class MapControllerImpl(
        private val locationController: LocationController,
        private val cameraController: MapCameraController,
        private val resProvider: ResProvider,
        private val locationHelper: LocationHelper,
        private val permissionChecker: PermissionChecker) : MapController,
        OnMoveListener,
        OnIndicatorPositionChangedListener,
        OnIndicatorBearingChangedListener {

    /**
     * Emits each mode set by startTracking or stopTracking; as a PublishSubject it does not replay
     * earlier modes to new subscribers.
     */
    private val modeChangedSubject = PublishSubject.create<Mode>()
    /**
     * Receives Unit on every drag gesture and every tap; onMapScrollObservable maps each one to a
     * location-availability flag.
     */
    private val onMapScrollSubject = PublishSubject.create<Unit>()
    /**
     * Kept so that configuring the location component again cancels the previous subscription
     * first, instead of stacking several.
     */
    private var lastLocationSubscription: Subscription? = null
    /**
     * Null until setMap is called; methods guarded by mediator?.let do nothing before then.
     */
    private var mediator: MapBoxMediator? = null

    /**
     * One-shot flags: once set, the initial camera move on a location error (default center) or a
     * location fix (my location) is skipped.
     */
    private var zoomOnDefaultLocation = false
    private var zoomOnMyLocation = false

    private var lastCenter = locationController.defaultCenter

    /**
     * Called only while follow mode has this object registered; it sets the bearing alone, so
     * center and zoom stay as they are.
     */
    override fun onIndicatorBearingChanged(bearing: Double) {
        mediator?.let { mediator ->
            mediator.map?.let { map ->
                val cameraOptions = CameraOptions.Builder()
                    .bearing(bearing)
                    .build()
                map.setCamera(cameraOptions)
            }
        }
    }

    /**
     * Attribution shows only when the detail panel is closed (height 0). Bottom padding equal to
     * the panel height moves the visible center above it; for example, 300 gives EdgeInsets(0, 0,
     * 300, 0). The ease is skipped while a fly animation from moveCameraTo is running, so the two
     * camera changes do not overlap.
     */
    override fun setDetailHeight(height: Int) {
        mediator?.let { mediator ->
            mediator.attributionPlugin.setEnabled(height == 0)
            if (!mediator.animating) {
                val map = mediator.map
                val cameraOptions = CameraOptions.Builder()
                    .padding(EdgeInsets(0.0, 0.0, height.toDouble(), 0.0))
                    .build()
                CameraAnimationsUtils.easeTo(map, cameraOptions)
            }
        }
    }

    /**
     * Left empty: only onMove reacts to drag gestures.
     */
    override fun onMoveBegin(detector: MoveGestureDetector) {
    }

    override fun onMoveEnd(detector: MoveGestureDetector) {
    }

    /**
     * Follow mode: each in-bounds puck position recenters the camera, and the gesture focal point
     * moves to the puck's screen pixel. Out-of-bounds positions are ignored.
     */
    override fun onIndicatorPositionChanged(point: Point) {
        if (locationController.isLocationInMapBounds(point)) {
            mediator?.let { mediator ->
                mediator.map?.let { map ->
                    val cameraOptions = CameraOptions.Builder()
                        .center(point)
                        .build()
                    map.setCamera(cameraOptions)
                }
            }
            this.mediator?.gesturesPlugin?.let { gesturesPlugin ->
                val map = this.mediator?.map
                val screenCoordinate = map?.pixelForCoordinate(point)
                gesturesPlugin.focalPoint = screenCoordinate
            }
        }
    }

    /**
     * Passing true marks both initial moves as already done, so neither the first location fix nor
     * a location error moves the camera.
     */
    override fun onFirstLoad(zoomOnDefaultLocation: Boolean) {
        this.zoomOnDefaultLocation = zoomOnDefaultLocation
        this.zoomOnMyLocation = zoomOnDefaultLocation
    }

    override fun setMap(mediator: MapBoxMediator) {
        this.mediator = mediator
        configureMap(mediator)
    }

    /**
     * Order: follow listeners are dropped first, then the location subscription and the move
     * listener. The puck is disabled only with coarse permission, and an IllegalStateException
     * from that call is swallowed. The mediator reference itself is kept.
     */
    override fun removeMap() {
        onCameraTrackingDismissed()
        lastLocationSubscription.safeUnsubscribe()
        mediator?.map?.let { GesturesUtils.removeOnMoveListener(it, this) }
        if (permissionChecker.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            try {
                mediator?.locationPlugin?.setEnabled(false)
            } catch (e: IllegalStateException) {
            }
        }
    }

    override fun getMap(): MapboxMap? = mediator?.map

    /**
     * Restarts updates and resubscribes to lastLocation, so the puck is enabled once an in-bounds
     * fix arrives.
     */
    override fun onLocationPermissionChanged() {
        locationController.startLocationUpdates()
        mediator?.locationPlugin?.let { configureLocationComponent(it) }
    }

    /**
     * Each scroll emits true only when location services are on and the current location lies
     * inside the map bounds.
     */
    override fun onMapScrollObservable(): Observable<Boolean> =
            onMapScrollSubject.map { isLocationAvailable() }.asObservable()

    private fun isLocationAvailable() = locationHelper.isLocationServiceEnabled() &&
                                        locationController.currentLocation?.let { locationController.isLocationInMapBounds(it) } == true

    /**
     * Does nothing when no current location is known.
     */
    override fun moveToCurrentLocation() {
        locationController.currentLocation?.let { moveCameraTo(it) }
    }

    /**
     * Without animation the camera is set at once, animating is cleared and onFinish is not
     * called. With animation, animating stays true until the fly ends or is cancelled; onFinish
     * runs in both of those cases.
     */
    override fun moveCameraTo(center: Point, zoom: Double, animated: Boolean, onFinish: () -> Unit) {
        mediator?.let { mediator ->
            val cameraOptions = cameraController.buildCameraOptions(center, zoom)
            lastCenter = center
            if (!animated) {
                mediator.map.setCamera(cameraOptions)
                mediator.animating = false
            } else {
                mediator.animating = true
                val map = mediator.map
                @Suppress("DEPRECATION") CameraAnimationsUtils.flyTo(
                    map,
                    cameraOptions,
                    MapAnimationOptions.Builder()
                        .duration(MapCameraController.DEFAULT_MAP_ANIMATION_DURATION)
                        .animatorListener(object : Animator.AnimatorListener {

                            // End and cancel both land here, so animating is cleared even when a
                            // gesture interrupts the flight.
                            private fun saveAndFinish() {
                                onFinish()
                                mediator.animating = false
                            }
                            override fun onAnimationRepeat(animation: Animator) {
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                saveAndFinish()
                            }

                            override fun onAnimationCancel(animation: Animator) {
                                saveAndFinish()
                            }

                            override fun onAnimationStart(animation: Animator) {
                            }
                        }).build()
                )
            }
        }
    }

    /**
     * Bounds and a minimum zoom of 9 confine the camera before the UI, the move listener and the
     * location component are set up.
     */
    private fun configureMap(mediator: MapBoxMediator) {
        mediator.map.setBounds(
            CameraBoundsOptions.Builder().bounds(resProvider.mapBounds()).minZoom(MIN_ZOOM).build()
        )
        configureUiSettings(mediator.gesturesPlugin, mediator.compassPlugin, mediator.attributionPlugin)
        configureListeners(mediator.map)
        configureLocationComponent(mediator.locationPlugin)
    }

    /**
     * Pitch gestures are turned off. When the how-to-use tutorial is enabled, the compass sits
     * 60dp (converted to px) lower than its normal top margin.
     */
    private fun configureUiSettings(gesturesPlugin: GesturesPlugin, compassPlugin: CompassPlugin, attributionPlugin: AttributionPlugin) {
        @Suppress("DEPRECATION") attributionPlugin.updateSettings {
            iconColor = resProvider.mapBoxAttributionColor()
        }
        gesturesPlugin.pitchEnabled = false
        @Suppress("DEPRECATION") compassPlugin.updateSettings {
            marginTop = resProvider.getCompassMarginTop() +
                    if (resProvider.isMapHowToUseTutorialEnabled) 60.convertDpToPxfloat() else 0f
            marginRight = resProvider.getCompassMarginRight()
        }
    }

    private fun configureListeners(map: MapboxMap) {
        GesturesUtils.addOnMoveListener(map, this)
    }

    /**
     * Any point outside the map bounds becomes a NoLocation error, which ends the subscription
     * under Rx rules. A fix enables the puck (with permission) and moves the camera to the first
     * one only. An error disables the puck, drops follow listeners and moves once to the default
     * center.
     */
    private fun configureLocationComponent(locationPlugin: LocationComponentPlugin) {
        lastLocationSubscription.safeUnsubscribe()
        lastLocationSubscription = locationController.lastLocation
                .flatMap { point ->
                    if (locationController.isLocationInMapBounds(point)) {
                        Observable.just(point)
                    } else {
                        Observable.error<Point>(PolarisException.makeLocationException(LocationError.NoLocation))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ point ->
                    if (permissionChecker.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        locationPlugin.setEnabled(true)
                    }
                    if (!zoomOnMyLocation) {
                        moveCameraTo(point)
                        zoomOnMyLocation = true
                    }

                }, {
                    if (permissionChecker.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        locationPlugin.setEnabled(false)
                        onCameraTrackingDismissed()
                    }
                    if (!zoomOnDefaultLocation) {
                        moveCameraTo(locationController.defaultCenter)
                        zoomOnDefaultLocation = true
                    }
                })
    }

    /**
     * Returning false leaves the gesture plugin to handle the move normally.
     */
    override fun onMove(detector: MoveGestureDetector): Boolean {
        onMove()
        return false
    }

    /**
     * Shared by drag gestures and taps: it notifies scroll subscribers, then leaves follow mode.
     */
    private fun onMove() {
        onMapScrollSubject.onNext(Unit)
        stopTracking()
    }

    /**
     * Follow mode starts only while the puck is enabled; otherwise the mode and the subject are
     * left untouched.
     */
    override fun startTracking() {
        val locationPlugin = mediator?.locationPlugin
        locationPlugin?.let { trackedLocationPlugin ->
            if (trackedLocationPlugin.enabled) {
                currentMode = Mode.FOLLOW
                modeChangedSubject.onNext(currentMode)
                setupCameraTracking()
            }
        }
    }

    /**
     * While the puck is enabled, every drag emits NONE, even when the mode is already NONE.
     */
    override fun stopTracking() {
        val locationPlugin = mediator?.locationPlugin
        locationPlugin?.let { trackedLocationPlugin ->
            if (trackedLocationPlugin.enabled) {
                currentMode = Mode.NONE
                modeChangedSubject.onNext(currentMode)
                onCameraTrackingDismissed()
            }
        }
    }

    // Falls through to the next source only when nothing was hit so far.
    private fun Single<MapClick>.flatMapIfNone(function: () -> Single<MapClick>): Single<MapClick> {
        return flatMap { mapClick ->
            if (mapClick is MapClick.None) {
                function.invoke()
            } else {
                Single.just(mapClick)
            }
        }
    }

    /**
     * A tap also counts as a move, so it ends follow mode. Priority is stations, then partner
     * bikes, then dockless bikes, then places. Any error in the chain yields None.
     */
    override fun onMapClick(point: Point): Single<MapClick> {
        onMove()
        val map = mediator?.map ?: return Single.just(MapClick.None)
        val screenCoordinate = map.pixelForCoordinate(point)
        return checkStationFeature(map, point, screenCoordinate)
                .flatMapIfNone { checkLyftBikeFeature(map, point, screenCoordinate) }
                .flatMapIfNone { checkBikeFeature(map, point, screenCoordinate) }
                .flatMapIfNone { checkPlaceFeature(map, point, screenCoordinate) }
                .onErrorReturn { MapClick.None }
    }

    /**
     * Wraps the asynchronous rendered-feature query in a Single limited to the given layers. A
     * result that is not a collection, or is empty, yields None; only a non-empty list reaches
     * onValuePresent.
     */
    private fun checkFeature(
        map: MapboxMap,
        screenCoordinate: ScreenCoordinate,
        layerIds: List<String>,
        onValuePresent: (List<QueriedFeature>) -> MapClick
    ) = Single.create<MapClick> { subscriber ->
        val renderedQueryGeometry = RenderedQueryGeometry.valueOf(screenCoordinate)
        val renderedQueryOptions = RenderedQueryOptions(layerIds, Value.nullValue())
        map.queryRenderedFeatures(renderedQueryGeometry, renderedQueryOptions) { expected ->
            (expected.value as? Collection<*>)?.let {
                if (it.isNotEmpty()) {
                    @Suppress("UNCHECKED_CAST") subscriber.onSuccess(onValuePresent.invoke(expected.value as List<QueriedFeature>))
                } else {
                    subscriber.onSuccess(MapClick.None)
                }
            } ?: run { subscriber.onSuccess(MapClick.None) }
        }
    }

    /**
     * When several station layers overlap at the tap, the first queried feature supplies the id.
     */
    private fun checkStationFeature(map: MapboxMap, point: Point, screenCoordinate: ScreenCoordinate): Single<MapClick> =
        checkFeature(map, screenCoordinate, listOf("stations-bikes", "stations-docks", "stations-virtual", "bike-angels")) { features ->
            val feature = features.first()
            MapClick.StationMapClick(point, getStationId(feature.feature))
        }

    private fun checkBikeFeature(map: MapboxMap, point: Point, screenCoordinate: ScreenCoordinate): Single<MapClick> =
            checkFeature(map, screenCoordinate, listOf("dockless-bikes")) { _ ->
                MapClick.BikeMapClick(point)
            }

    private fun checkLyftBikeFeature(map: MapboxMap, point: Point, screenCoordinate: ScreenCoordinate): Single<MapClick> =
            checkFeature(map, screenCoordinate, listOf("dockless-partner-bikes")) { _ ->
                MapClick.LyftBikeMapClick(point)
            }

    private fun checkPlaceFeature(map: MapboxMap, point: Point, screenCoordinate: ScreenCoordinate): Single<MapClick> =
            checkFeature(map, screenCoordinate, listOf("custom-place")) {
                MapClick.PlaceMapClick(point)
            }

    @VisibleForTesting
    internal fun getStationId(feature: Feature): String {
        val properties = feature.properties()
        val stationProperty = properties?.get(PROPERTY_STATION)
        val station = stationProperty?.asJsonObject
        val idProperty = station?.get(ID)
        val id = idProperty?.asString
        return id ?: emptyString()
    }

    /**
     * Changed only by startTracking and stopTracking; exposed read-only through mode.
     */
    private var currentMode = Mode.NONE

    override val mode get() = currentMode

    override fun onModeChangedObservable(): Observable<Mode> = modeChangedSubject.asObservable()

    /**
     * Switches the puck back to course bearing with bearing display off and the accuracy ring on.
     * Unregistering both indicator listeners stops the camera from following.
     */
    private fun onCameraTrackingDismissed() {
        mediator?.locationPlugin?.updateSettings2 {
            puckBearingEnabled = false
            puckBearingSource = PuckBearingSource.COURSE
            showAccuracyRing = true
        }
        mediator?.locationPlugin?.removeOnIndicatorPositionChangedListener(this)
        mediator?.locationPlugin?.removeOnIndicatorBearingChangedListener(this)
    }

    /**
     * Heading-based bearing plus both indicator listeners drive onIndicatorPositionChanged and
     * onIndicatorBearingChanged, which move the camera.
     */
    private fun setupCameraTracking() {
        mediator?.locationPlugin?.updateSettings2 {
            puckBearingEnabled = true
            puckBearingSource = PuckBearingSource.HEADING
        }
        mediator?.locationPlugin?.addOnIndicatorPositionChangedListener(this)
        mediator?.locationPlugin?.addOnIndicatorBearingChangedListener(this)
    }

    enum class Mode { NONE, FOLLOW }

    companion object {
        private const val ID = "id"
        private const val PROPERTY_STATION = "station"
        private const val MIN_ZOOM = 9.0
    }
}
