// Stand-in for Mapbox Maps SDK v10 (not served by any registry): the gestures plugin of
// com.mapbox.maps.plugin.gestures. Touches on the MapView go through the served
// mapbox-android-gestures detectors: a tap reports its coordinate to the click listeners, and a
// one-finger move reports to the move listeners and pans the camera unless one of them takes it.
package com.mapbox.maps.plugin.gestures

import android.view.MotionEvent
import com.mapbox.android.gestures.AndroidGesturesManager
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.StandardGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import java.util.concurrent.CopyOnWriteArrayList

class GesturesPlugin internal constructor(mapView: MapView) {

    /**
     * Only stored here: no zoom, rotate or pitch gesture is handled, unlike Mapbox.
     */
    var pitchEnabled = true
    /** The point that zoom and rotate gestures keep in place; null for the touch center. */
    var focalPoint: ScreenCoordinate? = null

    private val map = mapView.getMapboxMap()
    private val clickListeners = CopyOnWriteArrayList<OnMapClickListener>()
    private val moveListeners = CopyOnWriteArrayList<OnMoveListener>()

    private val gesturesManager = AndroidGesturesManager(mapView.context).apply {
        setStandardGestureListener(object : StandardGestureDetector.SimpleStandardOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val point = map.coordinateForPixel(ScreenCoordinate(e.x.toDouble(), e.y.toDouble()))
                // The first listener that returns true takes the click.
                clickListeners.any { it.onMapClick(point) }
                return true
            }
        })
        setMoveGestureListener(object : MoveGestureDetector.OnMoveGestureListener {
            override fun onMoveBegin(detector: MoveGestureDetector): Boolean {
                moveListeners.forEach { it.onMoveBegin(detector) }
                return true
            }

            override fun onMove(detector: MoveGestureDetector, distanceX: Float, distanceY: Float): Boolean {
                if (moveListeners.none { it.onMove(detector) }) {
                    map.moveBy(distanceX.toDouble(), distanceY.toDouble())
                }
                return true
            }

            // The velocity is ignored here, so a move ends without the fling Mapbox animates.
            override fun onMoveEnd(detector: MoveGestureDetector, velocityX: Float, velocityY: Float) {
                moveListeners.forEach { it.onMoveEnd(detector) }
            }
        })
    }

    internal fun onTouchEvent(event: MotionEvent) = gesturesManager.onTouchEvent(event)

    fun addOnMapClickListener(listener: OnMapClickListener) {
        clickListeners.add(listener)
    }

    fun addOnMoveListener(listener: OnMoveListener) {
        moveListeners.add(listener)
    }

    fun removeOnMoveListener(listener: OnMoveListener) {
        moveListeners.remove(listener)
    }
}

fun interface OnMapClickListener {
    /** True when the click is handled, so later listeners do not get it. */
    fun onMapClick(point: Point): Boolean
}

interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)

    /** True when the move is handled, so the map does not pan. */
    fun onMove(detector: MoveGestureDetector): Boolean

    fun onMoveEnd(detector: MoveGestureDetector)
}

val MapView.gestures: GesturesPlugin
    get() = plugin(GesturesPlugin::class.java) { GesturesPlugin(this) }

fun MapboxMap.addOnMapClickListener(listener: OnMapClickListener) {
    view.gestures.addOnMapClickListener(listener)
}

object GesturesUtils {
    @JvmStatic
    fun addOnMoveListener(map: MapboxMap, listener: OnMoveListener) {
        map.view.gestures.addOnMoveListener(listener)
    }

    @JvmStatic
    fun removeOnMoveListener(map: MapboxMap, listener: OnMoveListener) {
        map.view.gestures.removeOnMoveListener(listener)
    }
}
