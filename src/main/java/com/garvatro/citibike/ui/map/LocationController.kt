/*
 * Contract for location tracking: a current and a default point, location streams with explicit
 * start and stop, map bounds with a containment check, and dockless service area membership.
 */
package com.garvatro.citibike.ui.map

import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import rx.Observable

interface LocationController {

	/**
	 * currentLocation is null before the first fix.
	 */
	val currentLocation: Point?
	val defaultCenter: Point

	fun observeLocation(): Observable<Point>
	val lastLocation: Observable<Point>

	fun startLocationUpdates()
	fun stopLocationUpdates()

	var mapBounds: CoordinateBounds

	fun isLocationInMapBounds(point: Point): Boolean

	val isInsideDocklessServiceArea: Boolean
	val isInsideDocklessServiceAreaObservable: Observable<Boolean>
}
