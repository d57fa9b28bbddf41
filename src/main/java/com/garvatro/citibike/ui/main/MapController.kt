/*
 * Declares the map operations the main screen uses: attaching and removing a map, moving the
 * camera, location tracking, and observing clicks, scrolls and mode changes.
 */
package com.garvatro.citibike.ui.main

import com.garvatro.citibike.helpers.MapBoxMediator
import com.garvatro.citibike.ui.map.MapClick
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap

import rx.Observable
import rx.Single

interface MapController {
    fun getMap(): MapboxMap?
    val mode: MapControllerImpl.Mode
    fun onFirstLoad(isFirstLoad: Boolean)
    /**
     * By default the camera moves with animation to DEFAULT_CURRENT_ZOOM and runs a no-op
     * callback.
     */
    fun moveCameraTo(
        point: Point,
        zoom: Double = MapCameraController.DEFAULT_CURRENT_ZOOM,
        animate: Boolean = true,
        callback: () -> Unit = MapControllerDefaultCallback
    )
    fun moveToCurrentLocation()
    fun onLocationPermissionChanged()
    fun onMapClick(point: Point): Single<MapClick>
    fun onMapScrollObservable(): Observable<Boolean>
    fun onModeChangedObservable(): Observable<MapControllerImpl.Mode>
    fun removeMap()
    fun setDetailHeight(height: Int)
    fun setMap(mapMediator: MapBoxMediator)
    fun startTracking()
    fun stopTracking()
}
