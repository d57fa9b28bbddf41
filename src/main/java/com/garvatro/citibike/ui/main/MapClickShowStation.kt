/*
 * Opens the detail card for a tapped map station, with the map as analytics source.
 */
package com.garvatro.citibike.ui.main

import com.garvatro.citibike.helpers.GeneralAnalyticsConstants
import com.garvatro.citibike.ui.map.MapClick

/**
 * Show the station detail page for the clicked station.
 */
internal class MapClickShowStation(
    val presenter: MainPresenter,
    val mapClick: MapClick?
) : () -> Unit {
    override fun invoke() {
        // The click must be a StationMapClick, and any other click or a null one throws on the
        // cast.
        presenter.view?.showStationDetail(
            (mapClick as MapClick.StationMapClick).id,
            GeneralAnalyticsConstants.Source.MAP.value
        )
    }
}
