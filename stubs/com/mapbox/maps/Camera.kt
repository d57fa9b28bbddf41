// Stand-in for Mapbox Maps SDK v10 (not served by any registry): the camera value types of
// com.mapbox.maps (CameraOptions, CameraBoundsOptions, CoordinateBounds, EdgeInsets, ScreenCoordinate).
package com.mapbox.maps

import com.mapbox.geojson.Point
import kotlin.math.max
import kotlin.math.min

/**
 * A camera change: only the fields that are set (non-null) are applied by MapboxMap.setCamera.
 */
class CameraOptions internal constructor(
    internal val center: Point?,
    internal val padding: EdgeInsets?,
    internal val zoom: Double?,
    internal val bearing: Double?
) {

    fun toBuilder() = Builder().also {
        it.center = center
        it.padding = padding
        it.zoom = zoom
        it.bearing = bearing
    }

    /**
     * This builder takes only center, padding, zoom and bearing. The Mapbox builder also takes
     * anchor and pitch.
     */
    class Builder {
        internal var center: Point? = null
        internal var padding: EdgeInsets? = null
        internal var zoom: Double? = null
        internal var bearing: Double? = null

        fun center(center: Point?) = apply { this.center = center }
        fun padding(padding: EdgeInsets?) = apply { this.padding = padding }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun bearing(bearing: Double?) = apply { this.bearing = bearing }
        fun build() = CameraOptions(center, padding, zoom, bearing)
    }
}

/**
 * Limits of the camera: its center stays inside bounds and its zoom at or above minZoom.
 */
class CameraBoundsOptions internal constructor(internal val bounds: CoordinateBounds?, internal val minZoom: Double?) {

    /**
     * This builder takes only bounds and minZoom. Mapbox also offers maxZoom, minPitch and
     * maxPitch.
     */
    class Builder {
        private var bounds: CoordinateBounds? = null
        private var minZoom: Double? = null

        fun bounds(bounds: CoordinateBounds?) = apply { this.bounds = bounds }
        fun minZoom(minZoom: Double?) = apply { this.minZoom = minZoom }
        fun build() = CameraBoundsOptions(bounds, minZoom)
    }
}

/**
 * A rectangle from its south-west corner to its north-east corner. A west edge east of the east
 * edge crosses the antimeridian.
 */
class CoordinateBounds(val southwest: Point, val northeast: Point) {

    /** True when the bounds enclose no area, as bounds built from all-zero corners do. */
    val isEmpty: Boolean
        get() = southwest.latitude() >= northeast.latitude() || southwest.longitude() == northeast.longitude()

    /**
     * With infiniteBounds the longitude is not checked, so only the latitude band counts.
     */
    fun contains(point: Point, infiniteBounds: Boolean): Boolean {
        val lat = point.latitude()
        if (lat < southwest.latitude() || lat > northeast.latitude()) return false
        if (infiniteBounds) return true
        val lon = point.longitude()
        val west = southwest.longitude()
        val east = northeast.longitude()
        return if (west <= east) lon in west..east else lon >= west || lon <= east
    }

    fun extend(point: Point) = CoordinateBounds(
        Point.fromLngLat(min(southwest.longitude(), point.longitude()), min(southwest.latitude(), point.latitude())),
        Point.fromLngLat(max(northeast.longitude(), point.longitude()), max(northeast.latitude(), point.latitude()))
    )

    companion object {
        @JvmStatic
        fun singleton(point: Point) = CoordinateBounds(point, point)
    }
}

/** Insets in pixels from each edge of the map view. */
class EdgeInsets(internal val top: Double, internal val left: Double, internal val bottom: Double, internal val right: Double)

/** A position in pixels from the top-left corner of the map view. */
class ScreenCoordinate(internal val x: Double, internal val y: Double)
