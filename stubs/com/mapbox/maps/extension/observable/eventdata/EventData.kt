// Stand-in for Mapbox Maps SDK v10 (not served by any registry): the map event payloads of
// com.mapbox.maps.extension.observable.eventdata. Times are milliseconds since the epoch.
package com.mapbox.maps.extension.observable.eventdata

data class StyleLoadedEventData(val begin: Long, val end: Long?)

data class MapLoadingErrorEventData(val begin: Long, val message: String)
