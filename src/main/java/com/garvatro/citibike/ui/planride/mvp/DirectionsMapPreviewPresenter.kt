/*
 * Drives the route preview map. loadDirections checks and stores a directions response, then asks
 * the view to load its map. onMapReady then hands the map to the inherited directions helper and
 * draws the route. The stored response, read back through getDirections, feeds the camera fit, the
 * walking markers at non-station endpoints and the duration labels. onMapReady also keeps the
 * annotation manager, center and bottom padding so that moveToCurrentLocation can refit the camera
 * later. With no response stored, the camera fit, markers and labels find no routes or waypoints
 * to add.
 */
package com.garvatro.citibike.ui.planride.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.directions.DirectionsResponse
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.data.MapDataProvider
import com.garvatro.citibike.extensions.zeroPoint
import com.garvatro.citibike.helpers.DirectionsHelper
import com.garvatro.citibike.helpers.MapBoxMediator
import com.garvatro.citibike.models.Waypoint
import com.garvatro.citibike.models.WaypointType
import com.garvatro.citibike.prefs.MapPreferences
import com.garvatro.citibike.ui.map.ResProvider
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import java.util.concurrent.TimeUnit

/**
 * View's MVP presenter
 */
class DirectionsMapPreviewPresenter(
    private val resProvider: ResProvider,
    mapDataProvider: MapDataProvider,
    mapPreferences: MapPreferences,
    userController: UserController
) : DirectionsMapPreviewMVP.Presenter, DirectionsHelper(
    mapDataProvider = mapDataProvider,
    mapPreferences = mapPreferences,
    userController = userController
) {

    private var view: DirectionsMapPreviewMVP.View? = null

    /**
     * Held so the next onMapReady can clear the markers this manager created before a new manager
     * is made.
     */
    private var annotationPointManager: PointAnnotationManager? = null
    private var padding = 0
    /**
     * Stays at zeroPoint() until onMapReady stores a real center, so moveToCurrentLocation fits
     * around that value if it is called earlier.
     */
    private var center: Point = zeroPoint()

    override fun onCreateView(view: MVP.View) {
        this.view = view as DirectionsMapPreviewMVP.View
    }

    override fun loadDirections(response: DirectionsResponse?, start: Waypoint?, end: Waypoint?) {
        // A missing response or endpoint stops here, before anything is stored or the map is
        // requested.
        if (response == null || start == null || end == null) {
            view?.onDirectionsLoadFail()
            return
        }

        // Stored before loadMap so that the route data is in place when the map later reports
        // ready.
        setDirections(response)

        view?.loadMap()

        // Each warning string is shown one at a time, and a null list shows nothing.
        response.warnings?.forEach { warning ->
            view?.showWarning(warning)
        }
    }

    override fun onMapReady(mapMediator: MapBoxMediator, center: Point, padding: Int) {
        // Clears markers left by an earlier map setup, so a repeated onMapReady does not stack
        // duplicate icons.
        annotationPointManager?.deleteAll()

        val annotationPointManager = mapMediator.annotationPlugin.createPointAnnotationManager()
        // setMap must come before zoomCameraToFitRoute, which reads the map back through getMap().
        setMap(mapMediator.map)

        this.annotationPointManager = annotationPointManager
        this.padding = padding
        this.center = center

        view?.setBottomSheetDetails()

        // Tilting is turned off and the logo is hidden, keeping the preview as a flat overhead
        // view.
        mapMediator.gesturesPlugin.pitchEnabled = false
        mapMediator.logoPlugin.enabled = false

        zoomCameraToFitRoute(padding, center)

        toggleLayers(visible = true, isRouteSelected = true)

        addDataSources(true)

        addWalkingMarkers(annotationPointManager)

        addTimeEstimates(annotationPointManager)
    }

    /**
     * Refits to the route using the center and padding saved by the last onMapReady.
     */
    override fun moveToCurrentLocation() {
        zoomCameraToFitRoute(padding, center)
    }

    private fun zoomCameraToFitRoute(padding: Int, userLocation: Point) {
        // The bounds start as the single given point and grow to take in every coordinate of every
        // route. A route far to the north therefore stretches the box to contain both.
        var cameraBounds: CoordinateBounds = CoordinateBounds.singleton(userLocation)

        getDirections()?.routes?.forEach { route ->
            route.geometry.coords.forEach { coord ->
                cameraBounds = cameraBounds.extend(
                    Point.fromLngLat(
                        /* longitude = */ coord[0],
                        /* latitude = */ coord[1]
                    )
                )
            }
        }

        getMap()?.apply {
            val cameraOptions = cameraForCoordinateBounds(
                /* bounds = */ cameraBounds,
                /* padding = */ EdgeInsets(
                    /* top = */ 200.0,
                    /* left = */ 100.0,
                    /* bottom = */ padding + 200.0,
                    /* right = */ 100.0
                )
            )

            setCamera(cameraOptions)
        }
    }

    private fun addWalkingMarkers(pointAnnotationManager: PointAnnotationManager) {
        // Each endpoint gets a walking marker only when its waypoint type is not the station type.
        // A ride that starts at a dock and ends at an address gets just the end icon.
        val firstWaypoint = getDirections()?.waypoints?.first()

        val predockStart =
            if (firstWaypoint?.type == WaypointType.STATION.waypointType) null else firstWaypoint?.coordinates?.asPoint()

        val lastWaypoint = getDirections()?.waypoints?.last()

        val predockEnd =
            if (lastWaypoint?.type == WaypointType.STATION.waypointType) null else lastWaypoint?.coordinates?.asPoint()

        predockStart?.let {
            pointAnnotationManager.create(
                PointAnnotationOptions()
                    .withPoint(it)
                    .withIconImage(resProvider.mapPreviewStartIcon())
            )
        }

        predockEnd?.let {
            pointAnnotationManager.create(
                PointAnnotationOptions()
                    .withPoint(it)
                    .withIconImage(resProvider.mapPreviewEndIcon())
            )
        }
    }

    private fun addTimeEstimates(pointAnnotationManager: PointAnnotationManager) {
        // Only typed routes lasting longer than MIN_ROUTE_DURATION (180, the seconds in three
        // minutes) are labelled. Each label sits on the middle coordinate: size / 2 picks index 2
        // for both 5 and 4 points.
        getDirections()?.routes?.filter { route ->
            route.type != null && (route.duration > MIN_ROUTE_DURATION)
        }?.map { route ->
            val midCoordinate = route.geometry.coords[route.geometry.coords.size / 2]

            pointAnnotationManager.create(
                PointAnnotationOptions()
                    .withPoint(
                        Point.fromLngLat(
                            midCoordinate[0],
                            midCoordinate[1]
                        )
                    )
                    .withIconImage(
                        resProvider.mapPreviewTime(
                            route.type!!,
                            route.duration
                        )
                    )
            )
        }
    }

    /**
     * Drops the view and manager references so a destroyed view is not called, but it does not
     * delete markers.
     */
    override fun onDestroyView() {
        annotationPointManager = null
        view = null
    }

    companion object {
        const val MAP_PADDING = 100

        private val MIN_ROUTE_DURATION = TimeUnit.MINUTES.toSeconds(3)
    }
}
