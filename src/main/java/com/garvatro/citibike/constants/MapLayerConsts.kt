/*
 * Names the map data sources and style layers that the map code refers to. The enums pair each
 * constant with its string id, so callers pass sourceName or layerName to the map and not the
 * enum's own name, which differs from the id. The plain constants cover the remaining station,
 * bike and service-area layers.
 */
package com.garvatro.citibike.constants

object MapLayerConsts {
    enum class Sources(val sourceName: String) {
        MAP_INVENTORY_SOURCE("inventoryData"),
        CUSTOM_SOURCE("customPlace"),
        ROUTE_CYCLING_SOURCE("routeCycling"),
        ROUTE_WALKING_SOURCE("routeWalking")
    }

    enum class BikeLanesLayer(val layerName: String){
        BIKE_LANES_PROTECTED_LAYER("bike-lanes-protected"),
        BIKE_LANES_DEDICATED_LAYER("bike-lanes-dedicated"),
        BIKE_LANES_FRIENDLY_LAYER("bike-lanes-bicycle-friendly")
    }

    /**
     * The route lines, station markers and indicator for the directions preview all carry a
     * direction- or route- prefix in their ids.
     */
    enum class DirectionsPreviewLayer(val layerName: String) {
        CYCLING_PREVIEW_LAYER("route-cycling"),
        WALKING_BASE_PREVIEW_LAYER("route-walking-base"),
        WALKING_PREVIEW_LAYER("route-walking"),
        BIKE_PREVIEW_LAYER("direction-station-bike"),
        DOCK_PREVIEW_LAYER("direction-station-dock"),
        SMARTBIKE_PREVIEW_LAYER("direction-dockless-bikes"),
        VIRTUAL_STATION_PREVIEW_LAYER("direction-station-virtual"),
        INDICATOR_LAYER("direction-indicator")
    }

    const val BIKE_LAYER = "stations-bikes"
    const val DOCK_LAYER = "stations-docks"
    const val SMARTBIKE_LAYER = "dockless-bikes"
    const val EBIKE_LAYER = "ebike-badges"
    const val LYFT_BIKE_LAYER = "dockless-partner-bikes"
    const val BIKE_ANGELS_LAYER = "bike-angels"
    const val VIRTUAL_STATION_LAYER = "stations-virtual"
    const val CUSTOM_PLACE_LAYER = "custom-place"
    const val SERVICE_AREA_BORDER_LAYER = "service-area-line"
    const val SERVICE_AREA_FILL_LAYER = "service-area-fill"
}
