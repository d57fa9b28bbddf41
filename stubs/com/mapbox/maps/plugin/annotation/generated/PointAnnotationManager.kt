// Stand-in for Mapbox Maps SDK v10 (not served by any registry): the point annotations of
// com.mapbox.maps.plugin.annotation.generated. A manager keeps the annotations it made (nothing is
// drawn).
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PointAnnotation internal constructor(internal val point: Point, internal val iconImage: Bitmap?)

class PointAnnotationOptions {
    private var point: Point? = null
    private var iconImage: Bitmap? = null

    fun withPoint(point: Point) = apply { this.point = point }
    fun withIconImage(iconImage: Bitmap) = apply { this.iconImage = iconImage }

    internal fun build() = PointAnnotation(checkNotNull(point) { "point is required" }, iconImage)
}

class PointAnnotationManager internal constructor() {
    private val annotations = mutableListOf<PointAnnotation>()

    fun create(option: PointAnnotationOptions): PointAnnotation = option.build().also { annotations.add(it) }

    fun deleteAll() {
        annotations.clear()
    }
}

fun AnnotationPlugin.createPointAnnotationManager() = PointAnnotationManager().also { managers.add(it) }
