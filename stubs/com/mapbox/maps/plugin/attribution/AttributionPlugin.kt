// Stand-in for Mapbox Maps SDK v10 (not served by any registry): the attribution plugin of
// com.mapbox.maps.plugin.attribution, which keeps its settings only (nothing is drawn).
package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.MapView

class AttributionPlugin internal constructor() {

    /** Callers both assign the property and call setEnabled(). */
    @set:JvmName("enabled")
    var enabled = true

    private val settings = AttributionSettings()

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun updateSettings(block: AttributionSettings.() -> Unit) {
        settings.block()
    }
}

class AttributionSettings internal constructor() {
    var iconColor = 0
}

val MapView.attribution: AttributionPlugin
    get() = plugin(AttributionPlugin::class.java) { AttributionPlugin() }
