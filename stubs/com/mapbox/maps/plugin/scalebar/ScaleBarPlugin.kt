// Stand-in for Mapbox Maps SDK v10 (not served by any registry): the scale bar plugin of
// com.mapbox.maps.plugin.scalebar, which keeps its setting only (nothing is drawn).
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView

class ScaleBarPlugin internal constructor() {
    var enabled = true
}

val MapView.scalebar: ScaleBarPlugin
    get() = plugin(ScaleBarPlugin::class.java) { ScaleBarPlugin() }
