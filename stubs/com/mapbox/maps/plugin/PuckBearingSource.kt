// Stand-in for Mapbox Maps SDK v10 (not served by any registry): com.mapbox.maps.plugin.PuckBearingSource,
// where the location puck takes its bearing from.
package com.mapbox.maps.plugin

enum class PuckBearingSource { HEADING, COURSE }
