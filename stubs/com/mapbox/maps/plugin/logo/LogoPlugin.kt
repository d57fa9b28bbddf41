// Stand-in for Mapbox Maps SDK v10 (not served by any registry): the logo plugin of
// com.mapbox.maps.plugin.logo, which keeps its setting only (nothing is drawn).
package com.mapbox.maps.plugin.logo

import com.mapbox.maps.MapView

class LogoPlugin internal constructor() {
    var enabled = true
}

val MapView.logo: LogoPlugin
    get() = plugin(LogoPlugin::class.java) { LogoPlugin() }
