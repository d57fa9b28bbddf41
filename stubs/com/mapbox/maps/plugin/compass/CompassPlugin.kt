// Stand-in for Mapbox Maps SDK v10 (not served by any registry): the compass plugin of
// com.mapbox.maps.plugin.compass, which keeps its settings only (nothing is drawn).
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView

class CompassPlugin internal constructor() {
    var enabled = true
    private val settings = CompassSettings()

    fun updateSettings(block: CompassSettings.() -> Unit) {
        settings.block()
    }
}

/** Margins in pixels. */
class CompassSettings internal constructor() {
    var marginTop = 0f
    var marginRight = 0
}

val MapView.compass: CompassPlugin
    get() = plugin(CompassPlugin::class.java) { CompassPlugin() }
