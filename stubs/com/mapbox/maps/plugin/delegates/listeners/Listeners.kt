// Stand-in for Mapbox Maps SDK v10 (not served by any registry): the map listeners of
// com.mapbox.maps.plugin.delegates.listeners.
package com.mapbox.maps.plugin.delegates.listeners

import com.mapbox.maps.extension.observable.eventdata.MapLoadingErrorEventData
import com.mapbox.maps.extension.observable.eventdata.StyleLoadedEventData

fun interface OnStyleLoadedListener {
    fun onStyleLoaded(eventData: StyleLoadedEventData)
}

fun interface OnMapLoadErrorListener {
    fun onMapLoadError(eventData: MapLoadingErrorEventData)
}
