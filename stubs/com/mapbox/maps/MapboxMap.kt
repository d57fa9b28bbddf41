// Stand-in for Mapbox Maps SDK v10 (not served by any registry): com.mapbox.maps.MapboxMap. It keeps
// the camera and the loaded style, and answers projections and feature queries from the style's
// GeoJSON sources through Web Mercator instead of rendering.
package com.mapbox.maps

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.observable.eventdata.MapLoadingErrorEventData
import com.mapbox.maps.extension.observable.eventdata.StyleLoadedEventData
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadErrorListener
import com.mapbox.maps.plugin.delegates.listeners.OnStyleLoadedListener
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.hypot

class MapboxMap internal constructor(internal val view: MapView) {

    private var loadedStyle: Style? = null
    private val styleLoadedListeners = CopyOnWriteArrayList<OnStyleLoadedListener>()
    private var cameraBounds: CameraBoundsOptions? = null
    private var cameraAnimator: Animator? = null

    private var center: Point = Point.fromLngLat(0.0, 0.0)
    private var zoom = 0.0
    private var bearing = 0.0
    private var padding = EdgeInsets(0.0, 0.0, 0.0, 0.0)

    /** Callers read the style both as a property and through getStyle(); null until a style loads. */
    @get:JvmName("style")
    val style: Style?
        get() = loadedStyle

    fun getStyle(): Style? = loadedStyle

    /**
     * The style loads on the main thread after this call returns, as the real map loads it
     * asynchronously. A URI that no style document answers is reported to the error listener.
     */
    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded, onMapLoadErrorListener: OnMapLoadErrorListener) {
        Handler(Looper.getMainLooper()).post {
            val begin = System.currentTimeMillis()
            val style = Style.load(styleUri)
            if (style == null) {
                onMapLoadErrorListener.onMapLoadError(MapLoadingErrorEventData(begin, "No style at $styleUri"))
                return@post
            }
            loadedStyle = style
            onStyleLoaded.onStyleLoaded(style)
            val eventData = StyleLoadedEventData(begin, System.currentTimeMillis())
            styleLoadedListeners.forEach { it.onStyleLoaded(eventData) }
        }
    }

    fun addOnStyleLoadedListener(listener: OnStyleLoadedListener) {
        styleLoadedListeners.add(listener)
    }

    fun removeOnStyleLoadedListener(listener: OnStyleLoadedListener) {
        styleLoadedListeners.remove(listener)
    }

    fun setCamera(cameraOptions: CameraOptions) {
        cameraOptions.center?.let { center = it }
        cameraOptions.zoom?.let { zoom = it }
        cameraOptions.bearing?.let { bearing = it }
        cameraOptions.padding?.let { padding = it }
        constrainCamera()
    }

    fun setBounds(options: CameraBoundsOptions) {
        cameraBounds = options
        constrainCamera()
    }

    private fun constrainCamera() {
        val options = cameraBounds ?: return
        options.minZoom?.let { if (zoom < it) zoom = it }
        options.bounds?.takeUnless { it.isEmpty }?.let { bounds ->
            val west = bounds.southwest.longitude()
            val east = bounds.northeast.longitude()
            center = Point.fromLngLat(
                if (west <= east) center.longitude().coerceIn(west, east) else center.longitude(),
                center.latitude().coerceIn(bounds.southwest.latitude(), bounds.northeast.latitude())
            )
        }
    }

    fun cameraForCoordinateBounds(bounds: CoordinateBounds, padding: EdgeInsets = EdgeInsets(0.0, 0.0, 0.0, 0.0)): CameraOptions =
        Mercator.cameraFor(listOf(bounds.southwest, bounds.northeast), padding, view.width.toDouble(), view.height.toDouble())

    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate = projection().pixelFor(coordinate)

    internal fun coordinateForPixel(pixel: ScreenCoordinate): Point = projection().coordinateFor(pixel)

    /** Pans so that the pixel at this distance from the camera center becomes the center. */
    internal fun moveBy(distanceX: Double, distanceY: Double) {
        val focus = pixelForCoordinate(center)
        setCamera(CameraOptions.Builder().center(coordinateForPixel(ScreenCoordinate(focus.x + distanceX, focus.y + distanceY))).build())
    }

    private fun projection() = Mercator(center, zoom, bearing, padding, view.width.toDouble(), view.height.toDouble())

    /**
     * Finds the point features of the style's GeoJSON sources drawn within a finger's reach of the
     * queried pixel, nearest first, in the visible layers named by the options (all layers when it
     * names none) and passing each layer's filter.
     */
    fun queryRenderedFeatures(geometry: RenderedQueryGeometry, options: RenderedQueryOptions, callback: QueryFeaturesCallback) {
        val style = loadedStyle
        val projection = projection()
        val tolerance = TAP_TOLERANCE_DP * view.resources.displayMetrics.density
        val hits = mutableListOf<Pair<Double, QueriedFeature>>()
        style?.layers?.asReversed()?.forEach { layer ->
            if (options.layerIds?.contains(layer.layerId) == false || layer.visibility == Visibility.NONE) return@forEach
            val source = style.sources[layer.sourceId] as? GeoJsonSource ?: return@forEach
            // Only Point geometries are hit, by their distance from the queried pixel. Mapbox
            // tests the geometry it actually rendered, such as a symbol's extent.
            source.features.forEach { feature ->
                val point = feature.geometry() as? Point
                if (point != null && layer.filter?.matches(feature) != false) {
                    val pixel = projection.pixelFor(point)
                    val distance = hypot(pixel.x - geometry.screenCoordinate.x, pixel.y - geometry.screenCoordinate.y)
                    if (distance <= tolerance) hits.add(distance to QueriedFeature(feature))
                }
            }
        }
        // The callback runs before this call returns. In Mapbox, the query is asynchronous and
        // answers later.
        callback.run(Expected(hits.sortedBy { it.first }.map { it.second }))
    }

    /**
     * Moves the camera to the target over duration, cancelling a move still running, and reports
     * start, end and cancel to the listener.
     */
    internal fun animateCamera(target: CameraOptions, duration: Long, listener: Animator.AnimatorListener?) {
        cameraAnimator?.cancel()
        val from = CameraOptions(center, padding, zoom, bearing)
        cameraAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            addUpdateListener { setCamera(interpolate(from, target, it.animatedFraction.toDouble())) }
            listener?.let { addListener(it) }
            start()
        }
    }

    private fun interpolate(from: CameraOptions, to: CameraOptions, f: Double): CameraOptions {
        fun mix(a: Double?, b: Double?) = if (a == null || b == null) b else a + (b - a) * f
        val center = to.center?.let { Point.fromLngLat(mix(from.center!!.longitude(), it.longitude())!!, mix(from.center.latitude(), it.latitude())!!) }
        val padding = to.padding?.let {
            val p = from.padding!!
            EdgeInsets(mix(p.top, it.top)!!, mix(p.left, it.left)!!, mix(p.bottom, it.bottom)!!, mix(p.right, it.right)!!)
        }
        return CameraOptions(center, padding, mix(from.zoom, to.zoom), mix(from.bearing, to.bearing))
    }

    companion object {
        private const val TAP_TOLERANCE_DP = 24
    }
}
