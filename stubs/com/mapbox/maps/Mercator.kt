// Stand-in for Mapbox Maps SDK v10 (not served by any registry): the Web Mercator projection that
// MapboxMap and Snapshotter share to turn coordinates into pixels and back.
package com.mapbox.maps

import com.mapbox.geojson.Point
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh

/**
 * World pixels of a 512 px tile pyramid, and the camera state (center, zoom, bearing, padding)
 * placed on a view of a given size.
 */
internal class Mercator(
    val center: Point,
    val zoom: Double,
    val bearing: Double,
    val padding: EdgeInsets,
    val width: Double,
    val height: Double
) {

    private val focusX = padding.left + (width - padding.left - padding.right) / 2
    private val focusY = padding.top + (height - padding.top - padding.bottom) / 2
    private val radians = bearing * PI / 180

    fun pixelFor(point: Point): ScreenCoordinate {
        val dx = worldX(point.longitude(), zoom) - worldX(center.longitude(), zoom)
        val dy = worldY(point.latitude(), zoom) - worldY(center.latitude(), zoom)
        // The map turns by -bearing so that the bearing direction points up.
        return ScreenCoordinate(
            focusX + dx * cos(radians) + dy * sin(radians),
            focusY - dx * sin(radians) + dy * cos(radians)
        )
    }

    fun coordinateFor(pixel: ScreenCoordinate): Point {
        val sx = pixel.x - focusX
        val sy = pixel.y - focusY
        val x = worldX(center.longitude(), zoom) + sx * cos(radians) - sy * sin(radians)
        val y = worldY(center.latitude(), zoom) + sx * sin(radians) + sy * cos(radians)
        return Point.fromLngLat(x / worldSize(zoom) * 360 - 180, latitude(y, zoom))
    }

    companion object {
        private const val TILE_SIZE = 512.0
        private const val MAX_LATITUDE = 85.051128
        const val MAX_ZOOM = 22.0

        private fun worldSize(zoom: Double) = TILE_SIZE * 2.0.pow(zoom)

        private fun worldX(longitude: Double, zoom: Double) = (longitude + 180) / 360 * worldSize(zoom)

        private fun worldY(latitude: Double, zoom: Double): Double {
            val s = sin(latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE) * PI / 180)
            return (0.5 - ln((1 + s) / (1 - s)) / (4 * PI)) * worldSize(zoom)
        }

        private fun latitude(y: Double, zoom: Double) = atan(sinh(PI * (1 - 2 * y / worldSize(zoom)))) * 180 / PI

        /**
         * The camera that shows every point inside the view less its padding, at the highest
         * zoom that fits (a single point gets MAX_ZOOM).
         */
        fun cameraFor(points: List<Point>, padding: EdgeInsets, width: Double, height: Double): CameraOptions {
            val xs = points.map { worldX(it.longitude(), 0.0) }
            val ys = points.map { worldY(it.latitude(), 0.0) }
            val spanX = xs.max() - xs.min()
            val spanY = ys.max() - ys.min()
            val availableX = (width - padding.left - padding.right).coerceAtLeast(1.0)
            val availableY = (height - padding.top - padding.bottom).coerceAtLeast(1.0)
            val zoom = min(
                if (spanX > 0) log2(availableX / spanX) else MAX_ZOOM,
                if (spanY > 0) log2(availableY / spanY) else MAX_ZOOM
            ).coerceIn(0.0, MAX_ZOOM)
            val center = Point.fromLngLat(
                (xs.max() + xs.min()) / 2 / TILE_SIZE * 360 - 180,
                latitude((ys.max() + ys.min()) / 2, 0.0)
            )
            return CameraOptions.Builder().center(center).zoom(zoom).padding(padding).build()
        }
    }
}
