/*
 * Renders a shareable picture of a ride on a map. setData turns a RideDetail's start and end
 * points into a GeoJSON source: one end marker when the points coincide, otherwise a line plus
 * start and end markers. snapshot must run after setData. It draws that source on an offscreen
 * Mapbox map framed around the ride's points and stamps a scaled brand logo in the top-left
 * corner. It then writes the image as a PNG into the cache images folder and passes a FileProvider
 * content URI and a localized share message to the caller. Once the Snapshotter is created, it is
 * destroyed before either callback runs.
 */
package com.garvatro.citibike.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.garvatro.citibike.R
import com.garvatro.citibike.ui.menu.RideDetail
import com.garvatro.citibike.utils.primaryColor
import com.garvatro.citibike.utils.toHexColor
import com.garvatro.citibike.utils.DateUtils
import com.garvatro.citibike.utils.LocalizationUtils
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.bitmap
import com.mapbox.maps.MapSnapshotInterface
import com.mapbox.maps.MapSnapshotOptions
import com.mapbox.maps.ResourceOptions
import com.mapbox.maps.Size
import com.mapbox.maps.SnapshotCreatedListener
import com.mapbox.maps.SnapshotStyleListener
import com.mapbox.maps.Snapshotter
import com.mapbox.maps.Style
import com.mapbox.maps.TileStoreUsageMode
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

import java.io.File
import java.io.FileOutputStream

import kotlin.math.roundToInt

class MapSnapshotHelper(private val context: Context) {

    companion object {
        private val TAG = this::class.simpleName
        /**
         * Default snapshot size, also used to size the brand logo through the screen factors
         * below.
         */
        private const val SHARE_MAP_WIDTH = 500F
        private const val SHARE_MAP_HEIGHT = 800F
        const val MAP_PADDING_HORIZONTAL = 20.0
        const val MAP_PADDING_VERTICAL = 30.0
        /**
         * Doubled and added under the logo height when computing the camera's top padding, so the
         * route is framed below the logo.
         */
        const val MAP_PADDING_BOTTOM_ATTRIBUTION = 30.0
        const val BRAND_PADDING_LEFT = 10f
        const val BRAND_PADDING_TOP = 30f
        /**
         * The logo may take at most one fifth of the image height and one third of its width;
         * calculateResizeFactor keeps the smaller of the two limits.
         */
        const val BRAND_MAX_SCREEN_FACTOR_VERTICAL = 5
        const val BRAND_MAX_SCREEN_FACTOR_HORIZONTAL = 3
        const val DEFAULT_LINE_OPACITY = 0.95
        const val DEFAULT_LINE_WIDTH = 8.0
        const val DEFAULT_ICON_SIZE = 1.5
        /**
         * Offset in degrees, subtracted from and added to a lone point to build a small box that
         * the camera can fit.
         */
        private const val DEFAULT_COORDINATE_DIFF = 0.005
        /**
         * Feature property names that the symbol layer reads per feature through Expression.get.
         */
        const val PROPERTY_ICON = "icon"
        const val PROPERTY_ICON_ANCHOR = "icon-anchor"
        /**
         * FileProvider.getUriForFile resolves files against the provider registered under this
         * authority.
         */
        const val FILE_PROVIDER_AUTHORITY = "com.garvatro.citibike.FileProvider"
        const val SHARED_IMAGES_FOLDER = "images"
        private const val SHARED_IMAGE_PREFIX = "ride_stats_"
        private const val SHARED_IMAGE_EXTENSION = ".png"
        const val GEO_JSON_ID = "ride-history"
        const val LINES_LAYER_ID = "linelayer"
        const val POINT_LAYER_ID = "pointlayer"
        const val START_POINT_ICON = "start-point-icon"
        const val END_POINT_ICON = "end-point-icon"
        /**
         * Builds the cache file name, for example "123" becomes "ride_stats_123.png";
         * contentFromFileName strips the same prefix and suffix back off.
         */
        @JvmStatic
        fun filenamePattern(content: String): String =
            SHARED_IMAGE_PREFIX + content + SHARED_IMAGE_EXTENSION

        @JvmStatic
        fun contentFromFileName(filename: String) = filename
            .removePrefix(SHARED_IMAGE_PREFIX)
            .removeSuffix(SHARED_IMAGE_EXTENSION)
        @JvmStatic
        fun appName() = "ECOBICI"
    }

    /**
     * Stays null until setData runs; snapshot fails at once while it is null.
     */
    private var rideDetail: RideDetail? = null
    /**
     * Built once and reused: setData replaces its data, and the same source object is added to the
     * style that each snapshot loads.
     */
    private val source = GeoJsonSource.Builder(GEO_JSON_ID).build()

    fun setData(rideDetail: RideDetail) {
        this.rideDetail = rideDetail
        // When either point is missing, the detail is still stored but the source keeps whatever
        // data it held before.
        val startPoint = rideDetail.startLocationPoint ?: return
        val endPoint = rideDetail.endLocationPoint ?: return
        // Identical points get only the end marker, with no line drawn.
        if (startPoint == endPoint) {
            source.feature(
                Feature.fromGeometry(startPoint).apply {
                    addStringProperty(PROPERTY_ICON, END_POINT_ICON)
                    addStringProperty(PROPERTY_ICON_ANCHOR, IconAnchor.BOTTOM.value)
                }
            )
        } else {
            // The start icon is centred on its point and the end icon is anchored at its bottom,
            // so its tip sits on the end point.
            source.featureCollection(
                FeatureCollection.fromFeatures(
                    listOf(
                        Feature.fromGeometry(
                            LineString.fromLngLats(
                                listOf(startPoint, endPoint)
                            )
                        ),
                        Feature.fromGeometry(startPoint).apply {
                            addStringProperty(PROPERTY_ICON, START_POINT_ICON)
                            addStringProperty(PROPERTY_ICON_ANCHOR, IconAnchor.CENTER.value)
                        },
                        Feature.fromGeometry(endPoint).apply {
                            addStringProperty(PROPERTY_ICON, END_POINT_ICON)
                            addStringProperty(PROPERTY_ICON_ANCHOR, IconAnchor.BOTTOM.value)
                        }
                    )
                )
            )
        }
    }

    /**
     * Collects the points the camera must frame. When start equals end, the point is listed twice
     * plus two corner points; for example, start (10.0, 20.0) adds (9.995, 19.995) and (10.005,
     * 20.005). When both points are null they compare equal, the let is skipped and the list stays
     * empty.
     */
    private fun coordinates(detail: RideDetail) = mutableListOf<Point>().apply {
        detail.startLocationPoint?.let { add(it) }
        detail.endLocationPoint?.let { add(it) }
        if (detail.startLocationPoint == detail.endLocationPoint) {
            detail.startLocationPoint?.let { start ->
                add(
                    Point.fromLngLat(
                        start.longitude() - DEFAULT_COORDINATE_DIFF,
                        start.latitude() - DEFAULT_COORDINATE_DIFF
                    )
                )
                add(
                    Point.fromLngLat(
                        start.longitude() + DEFAULT_COORDINATE_DIFF,
                        start.latitude() + DEFAULT_COORDINATE_DIFF
                    )
                )
            }
        }
    }

    /**
     * Default arguments are evaluated per call, so lineColor follows the current primary color of
     * the context. Results arrive asynchronously through onSuccess or onFailure, except the early
     * failure when no ride data is set.
     */
    @Suppress("SameParameterValue")
    fun snapshot(
        fallbackCenter: Point,
        width: Float = SHARE_MAP_WIDTH,
        height: Float = SHARE_MAP_HEIGHT,
        styleUrl: String = "mapbox://styles/mapbox/streets-v11",
        lineOpacity: Double = DEFAULT_LINE_OPACITY,
        lineWidth: Double = DEFAULT_LINE_WIDTH,
        lineColor: String = primaryColor(context).toHexColor(),
        iconSize: Double = DEFAULT_ICON_SIZE,
        onSuccess: (message: String, imageUri: Uri) -> Unit,
        onFailure: () -> Unit
    ) {
        val rideData = rideDetail
        if (rideData == null) {
            Log.e(TAG, "Ride data is not set")
            onFailure()
            return
        }
        // The access token comes from string resources, and tile store usage is disabled for this
        // offscreen render.
        val mapSnapshotOptions = MapSnapshotOptions.Builder()
            .size(Size(width, height))
            .resourceOptions(
                ResourceOptions.Builder()
                    .accessToken(context.getString(R.string.mapbox_access_token))
                    .tileStoreUsageMode(TileStoreUsageMode.DISABLED)
                    .build()
            )
            .build()
        val snapshotter = Snapshotter(context, mapSnapshotOptions)
        // These wrappers release the Snapshotter before forwarding, so every path after creation
        // must call them rather than the raw callbacks.
        val myOnSuccess = { message: String, imageUri: Uri ->
            snapshotter.destroy()
            onSuccess.invoke(message, imageUri)
        }
        val myOnFailure = {
            snapshotter.destroy()
            onFailure.invoke()
        }
        snapshotter.setStyleListener(object : SnapshotStyleListener {
            // The icon images are registered before the symbol layer that names them. Both layers
            // read the single GeoJSON source, so the line layer draws the LineString while the
            // symbol layer places the icons.
            override fun onDidFinishLoadingStyle(style: Style) {
                style.addImage(
                    END_POINT_ICON,
                    BitmapFactory.decodeResource(context.resources, R.drawable.ic_directions_end)
                )
                style.addImage(
                    START_POINT_ICON,
                    BitmapFactory.decodeResource(context.resources, R.drawable.ic_directions_start)
                )
                style.addSource(source)
                style.addLayer(
                    lineLayer(LINES_LAYER_ID, GEO_JSON_ID) {
                        lineCap(LineCap.ROUND)
                        lineJoin(LineJoin.ROUND)
                        lineOpacity(lineOpacity)
                        lineWidth(lineWidth)
                        lineColor(lineColor)
                    }
                )
                style.addLayer(
                    symbolLayer(POINT_LAYER_ID, GEO_JSON_ID) {
                        // The icon name and anchor come from each feature's properties set in
                        // setData rather than being fixed for the layer.
                        iconImage(Expression.get(PROPERTY_ICON))
                        iconAnchor(Expression.get(PROPERTY_ICON_ANCHOR))
                        iconSize(iconSize)
                    }
                )
            }
        })
        val coordinates = coordinates(rideData)
        // An empty list happens only when both ride points are null; the fallback center gives
        // cameraForCoordinates something to fit.
        if (coordinates.isEmpty()) {
            coordinates.add(fallbackCenter)
        }
        // Any failure here is logged and the snapshot continues without a logo;
        // getBitmapFromVectorDrawable can also return null when the drawable is missing.
        val brandImage = try {
            getBitmapFromVectorDrawable(R.drawable.ic_snapshot_logo, width, height)
        } catch (e: Exception) {
            // if for some reason this process fails it's not mandatory for this task
            // therefore it's saved in a try-catch
            Log.e(TAG, "Error while configuring brand image, details: $e")
            null
        }
        // set up snapshot properties.
        snapshotter.setSize(
            Size(width, height),
        )
        snapshotter.setStyleUri(styleUrl)
        // With a logo 83 px tall, the top padding is 83 + 30 * 2 = 143; without a logo it is 30.
        // The bottom is padded by 60 and each side by 20.
        val topPadding = if (brandImage != null) {
            brandImage.height + MAP_PADDING_BOTTOM_ATTRIBUTION * 2
        } else {
            MAP_PADDING_VERTICAL
        }
        // Bearing and pitch are both 0, so the framed image is north-up and flat.
        snapshotter.setCamera(
            snapshotter.cameraForCoordinates(
                coordinates,
                EdgeInsets(
                    topPadding,
                    MAP_PADDING_HORIZONTAL,
                    MAP_PADDING_VERTICAL * 2,
                    MAP_PADDING_HORIZONTAL
                ),
                0.0,
                0.0
            )
        )
        // trigger the snapshot
        try {
            // start is asynchronous; the outer catch only sees exceptions thrown synchronously
            // while starting, and the inner catch covers the result handling.
            snapshotter.start(object : SnapshotCreatedListener {
                override fun onSnapshotResult(msi: MapSnapshotInterface?) {
                    try {
                        // A null snapshot or a null bitmap ends in failure.
                        msi?.bitmap()?.let {
                            // The logo is painted onto the snapshot bitmap itself before it is
                            // saved.
                            val finalSnapshotImage = brandImage?.let { brand ->
                                saveImageIntoSharedFolder(drawBrand(brand, it))
                            }
                                ?: run {
                                    Log.w(
                                        TAG,
                                        "Brand logo is null, so sharing image without the brand logo"
                                    )
                                    saveImageIntoSharedFolder(it)
                                }
                            // saveImageIntoSharedFolder returns null on any error, which leads to
                            // the failure callback.
                            finalSnapshotImage?.let { imageUri ->
                                myOnSuccess.invoke(composeShareMessage(rideData), imageUri)
                            }
                                ?: myOnFailure.invoke()
                        } ?: run {
                            Log.w(TAG, "Snapshot is null")
                            myOnFailure.invoke()
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "Unexpected exception while doing a snapshot, details: $e")
                        myOnFailure.invoke()
                    }
                }
            })
        } catch (ex: Exception) {
            Log.e(TAG, "Unexpected exception while configuring the MapSnapshotter")
            myOnFailure.invoke()
        }
    }

    /**
     * Draws the logo at the given offsets directly onto target and returns that same bitmap.
     */
    private fun drawBrand(
        logo: Bitmap,
        target: Bitmap,
        left: Float = BRAND_PADDING_LEFT,
        top: Float = BRAND_PADDING_TOP
    ) = target.apply {
        Canvas(this).also {
            it.drawBitmap(logo, left, top, null)
            it.save()
        }
    }

    /**
     * Example: for a 500 by 800 image and a 100 by 50 drawable, the limits are 500/3/100 ≈ 1.667
     * and 800/5/50 = 3.2, so the factor is 1.667.
     */
    private fun calculateResizeFactor(drawable: Drawable, width: Float, height: Float) = Math.min(
        width / BRAND_MAX_SCREEN_FACTOR_HORIZONTAL / drawable.intrinsicWidth,
        height / BRAND_MAX_SCREEN_FACTOR_VERTICAL / drawable.intrinsicHeight
    ).toDouble()

    /**
     * This method is used to load vector asset (here our brand logo) and return as a bitmap.
     */
    private fun getBitmapFromVectorDrawable(drawableId: Int, width: Float, height: Float): Bitmap? {
        // A blank bitmap of the intrinsic size is scaled first, and the vector is drawn afterwards
        // at the scaled size. The logo is therefore rendered at the target resolution rather than
        // enlarged from pixels; 100 by 50 with factor 1.667 becomes 167 by 83.
        val drawable = ContextCompat.getDrawable(context, drawableId) ?: return null
        val resizeFactor = calculateResizeFactor(drawable, width, height)
        val initialBitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val bitmap =
            if (resizeFactor != 1.0) {
                Bitmap.createScaledBitmap(
                    initialBitmap,
                    (drawable.intrinsicWidth * resizeFactor).roundToInt(),
                    (drawable.intrinsicHeight * resizeFactor).roundToInt(),
                    false
                )
            } else {
                initialBitmap
            }

        val canvas = Canvas(bitmap)
        // The bounds match the canvas, so the drawable stretches to fill the scaled bitmap.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Each call writes a new file named after the current time in milliseconds inside
     * cacheDir/images.
     */
    private fun saveImageIntoSharedFolder(bitmap: Bitmap): Uri? {
        val imagesFolder = File(context.cacheDir, SHARED_IMAGES_FOLDER)
        var contentUri: Uri? = null
        try {
            imagesFolder.mkdirs()
            val file = File(imagesFolder, filenamePattern(System.currentTimeMillis().toString()))
            val fileOutputStream = FileOutputStream(file)
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
            contentUri = FileProvider.getUriForFile(
                context,
                FILE_PROVIDER_AUTHORITY,
                file
            )
        } catch (e: Exception) {
            Log.e(TAG, "Something went wrong during saving the image, details: ${e.message}")
        }

        return contentUri
    }

    /**
     * Missing station names fall back to "station". The ride time is formatted as hours and
     * minutes, and the distance is converted by isMetric before formatting; the argument order
     * must match the placeholders in the share-message string.
     */
    private fun composeShareMessage(detail: RideDetail) = context.getString(
        R.string.ride_stats_share_message,
        appName(),
        detail.startLocation ?: "station",
        detail.endLocation ?: "station",
        DateUtils.millisToHoursAndMinutes(detail.time),
        LocalizationUtils.getLocalizedDistance(detail.distance, detail.isMetric).getFormattedDistance(
            context
        )
    )
}
