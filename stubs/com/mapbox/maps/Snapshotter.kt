// Stand-in for Mapbox Maps SDK v10 (not served by any registry): com.mapbox.maps.Snapshotter and its
// option and listener types. The snapshot is a plain bitmap of the requested size: nothing is
// rendered, but the style is loaded and handed to the style listener as the real one is.
package com.mapbox.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.mapbox.geojson.Point

class Snapshotter(context: Context, options: MapSnapshotOptions) {

    private var size = options.size
    private var styleUri: String? = null
    private var styleListener: SnapshotStyleListener? = null
    private var camera: CameraOptions? = null
    private var destroyed = false

    fun setStyleListener(listener: SnapshotStyleListener) {
        styleListener = listener
    }

    fun setSize(size: Size) {
        this.size = size
    }

    fun setStyleUri(styleUri: String) {
        this.styleUri = styleUri
    }

    fun setCamera(cameraOptions: CameraOptions) {
        camera = cameraOptions
    }

    /**
     * pitch is ignored in this stub, unlike Mapbox, which returns a camera with that pitch.
     */
    fun cameraForCoordinates(coordinates: List<Point>, padding: EdgeInsets, bearing: Double?, pitch: Double?): CameraOptions =
        Mercator.cameraFor(coordinates, padding, size.width.toDouble(), size.height.toDouble())
            .toBuilder().bearing(bearing).build()

    /**
     * Answers on the main thread after this call returns; null when the style URI has no style
     * document. Nothing is reported after destroy().
     */
    fun start(callback: SnapshotCreatedListener) {
        Handler(Looper.getMainLooper()).post {
            if (destroyed) return@post
            val style = styleUri?.let { Style.load(it) }
            if (style == null) {
                callback.onSnapshotResult(null)
                return@post
            }
            styleListener?.onDidFinishLoadingStyle(style)
            val bitmap = Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(BACKGROUND)
            callback.onSnapshotResult(MapSnapshotInterface(bitmap))
        }
    }

    fun destroy() {
        destroyed = true
    }

    companion object {
        private val BACKGROUND = Color.rgb(242, 239, 233)
    }
}

class MapSnapshotOptions internal constructor(internal val size: Size, internal val resourceOptions: ResourceOptions?) {

    class Builder {
        private var size = Size(0f, 0f)
        private var resourceOptions: ResourceOptions? = null

        fun size(size: Size) = apply { this.size = size }
        fun resourceOptions(resourceOptions: ResourceOptions) = apply { this.resourceOptions = resourceOptions }
        fun build() = MapSnapshotOptions(size, resourceOptions)
    }
}

class ResourceOptions internal constructor(internal val accessToken: String, internal val tileStoreUsageMode: TileStoreUsageMode) {

    class Builder {
        private var accessToken = ""
        private var tileStoreUsageMode = TileStoreUsageMode.DISABLED

        fun accessToken(accessToken: String) = apply { this.accessToken = accessToken }
        fun tileStoreUsageMode(tileStoreUsageMode: TileStoreUsageMode) = apply { this.tileStoreUsageMode = tileStoreUsageMode }
        fun build() = ResourceOptions(accessToken, tileStoreUsageMode)
    }
}

enum class TileStoreUsageMode { DISABLED }

/** A size in pixels. */
class Size(internal val width: Float, internal val height: Float)

interface SnapshotStyleListener {
    fun onDidFinishLoadingStyle(style: Style)
}

interface SnapshotCreatedListener {
    fun onSnapshotResult(snapshot: MapSnapshotInterface?)
}

class MapSnapshotInterface internal constructor(internal val image: Bitmap)

fun MapSnapshotInterface.bitmap(): Bitmap = image
