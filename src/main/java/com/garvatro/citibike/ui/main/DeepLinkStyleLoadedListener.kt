/*
 * Waits for a map style to finish loading, then hands the deep-linked station id and unlock flag
 * to the presenter.
 */
package com.garvatro.citibike.ui.main

import com.garvatro.citibike.extensions.tag

import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.observable.eventdata.StyleLoadedEventData
import com.mapbox.maps.plugin.delegates.listeners.OnStyleLoadedListener

class DeepLinkStyleLoadedListener(
    private val mapboxMap: MapboxMap,
    private val presenter: MainPresenter,
    private val stationId: String,
    private val unlock: Boolean
) : OnStyleLoadedListener {
    override fun onStyleLoaded(eventData: StyleLoadedEventData) {
        tag()
        // The listener removes itself first so the deep link is handled once, not again on later
        // style loads.
        mapboxMap.removeOnStyleLoadedListener(this)
        presenter.handleStationDeepLink(stationId, unlock)
    }
}
