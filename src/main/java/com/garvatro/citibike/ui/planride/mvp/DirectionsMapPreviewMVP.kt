/*
 * Declares the contract for the route preview map screen. The presenter takes a directions
 * response with its two endpoints and sets up the map once it is ready. The view loads the map,
 * fills the bottom sheet, and reports failures and warnings.
 */
package com.garvatro.citibike.ui.planride.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.directions.DirectionsResponse
import com.garvatro.citibike.helpers.MapBoxMediator
import com.garvatro.citibike.models.Waypoint
import com.mapbox.geojson.Point

interface DirectionsMapPreviewMVP : MVP {

    interface Presenter : MVP.Presenter {
        fun moveToCurrentLocation()
        fun onMapReady(mapMediator: MapBoxMediator, center: Point, padding: Int)
        /**
         * Calling this with a null response or a null endpoint makes the presenter report
         * onDirectionsLoadFail instead of loading the map.
         */
        fun loadDirections(
            response: DirectionsResponse?,
            start: Waypoint?,
            end: Waypoint?
        )
    }

    interface View : MVP.View {
        fun onDirectionsLoadFail()
        fun setBottomSheetDetails()
        fun loadMap()
        fun showWarning(message: String?)
    }
}
