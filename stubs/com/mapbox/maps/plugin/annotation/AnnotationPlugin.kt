// Stand-in for Mapbox Maps SDK v10 (not served by any registry): the annotation plugin of
// com.mapbox.maps.plugin.annotation. It owns the annotation managers made from it.
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView

class AnnotationPlugin internal constructor() {
    internal val managers = mutableListOf<Any>()
}

val MapView.annotations: AnnotationPlugin
    get() = plugin(AnnotationPlugin::class.java) { AnnotationPlugin() }
