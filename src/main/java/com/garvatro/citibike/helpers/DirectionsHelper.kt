/*
 * Draws route previews on a Mapbox map. It turns the held directions into a cycling line and
 * walking lines for their GeoJSON sources, and it tags station or bike features from the map data
 * that match the cycling start or end waypoint. Subclasses set the map and directions through the
 * protected accessors before calling addDataSources. Every source and layer lookup goes through
 * the map's current style, so updates are skipped while the map or style is null. toggleLayers
 * shows or hides the preview layers and, once a route is selected, adjusts the station, bike lane
 * and Bike Angel layers.
 */
package com.garvatro.citibike.helpers

import android.util.Log
import com.garvatro.citibike.api.model.directions.DirectionsResponse
import com.garvatro.citibike.api.model.directions.RouteType
import com.garvatro.citibike.constants.MapLayerConsts
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.data.MapDataProvider
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.prefs.MapPreferences
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import rx.Observable

open class DirectionsHelper(
    val mapDataProvider: MapDataProvider,
    private val mapPreferences: MapPreferences,
    private val userController: UserController
) {

    // Layers and data sources
    private val cyclingSource
        get() = map?.style?.getSource(MapLayerConsts.Sources.ROUTE_CYCLING_SOURCE.sourceName) as? GeoJsonSource

    private val walkingSource
        get() = map?.style?.getSource(MapLayerConsts.Sources.ROUTE_WALKING_SOURCE.sourceName) as? GeoJsonSource

    private val mapInventorySource
        get() = map?.style?.getSource(MapLayerConsts.Sources.MAP_INVENTORY_SOURCE.sourceName) as? GeoJsonSource

    // Map data
    private var directions: DirectionsResponse? = null

    private var map: MapboxMap? = null

    protected fun getDirections(): DirectionsResponse? = directions
    protected fun setDirections(directions: DirectionsResponse?) { this.directions = directions }
    protected fun getMap(): MapboxMap? = map
    protected fun setMap(map: MapboxMap?) { this.map = map }

    private val cyclingFeatureCollection: FeatureCollection
        get() {
            // A null directions, null routes or routes without a cycling route all yield an
            // empty line.
            val cyclingRoute = directions?.routes?.firstOrNull { it.type == RouteType.CYCLING  }
            // Each coordinate pair is read as [longitude, latitude]. A missing cycling route
            // leaves points null, which becomes a single feature with an empty LineString.
            val points = cyclingRoute?.geometry?.coords?.map { Point.fromLngLat(it[0]!!, it[1]!!) }

            return FeatureCollection.fromFeatures(
                arrayOf(Feature.fromGeometry(LineString.fromLngLats(points ?: emptyList())))
            )
        }

    private val walkingFeatureCollection: FeatureCollection
        get() {
            // Any exception while building the walking lines yields an empty collection instead of
            // propagating to addDataSources.
            try {
                val walkingLines = directions?.routes?.let { routes ->
                    routes.filter { it.type == RouteType.WALKING }.map {
                        // Each walking route becomes its own LineString feature, so two walking
                        // legs give two features.
                        it.geometry.coords.map { Point.fromLngLat(it[0]!!, it[1]!!) }
                    }.map { LineString.fromLngLats(it) }
                }
                return FeatureCollection.fromFeatures(
                    walkingLines?.map { Feature.fromGeometry(it) } ?: emptyList()
                )
            } catch (e: Throwable) {
                return FeatureCollection.fromFeatures(emptyList())
            }
        }

    /**
     * Only the first map data emission is used. Each feature is matched by its station id or its
     * first bike's id against the cycling waypoint ids.
     */
    private fun getFeatureCollection(onlyRoutePoints: Boolean): Observable<FeatureCollection> {

        return mapDataProvider.mapDataObservable()
            .take(1)
            .flatMapIterable { it.asFeatureCollection.features() }
            .map {
                val featureIds = listOf(
                    it?.getProperty("station")?.asJsonObject?.get("id")?.asString,
                    it.getProperty("bikes")?.asJsonArray?.toList()?.getOrNull(0)?.asJsonObject?.get("id")?.asString
                )

                when {
                    // The "== true" turns the null from a missing waypoint or id into no match.
                    // The start check runs first, so a feature matching both waypoints is tagged
                    // "departure". For example, station id "A" with start waypoint id "A" gets
                    // route_point "departure".
                    directions?.cyclingStartWaypoint()?.id?.let { id -> featureIds.contains(id) } == true -> it.properties()
                        ?.addProperty(PROPERTY_ROUTE_POINT, "departure")
                    directions?.cyclingEndWaypoint()?.id?.let { id -> featureIds.contains(id) } == true -> it.properties()
                        ?.addProperty(PROPERTY_ROUTE_POINT, "destination")
                    else -> it.removeProperty(PROPERTY_ROUTE_POINT)
                }

                return@map it
            }.filter {
                // When onlyRoutePoints is true, untagged features are dropped, so the inventory
                // source shows only the tagged route points.
                when (onlyRoutePoints) {
                    true -> it.hasProperty(PROPERTY_ROUTE_POINT)
                    false -> true
                }
            }.toList()
            .map { FeatureCollection.fromFeatures(it) }
    }

    //
    // Helpers
    //
    protected fun toggleLayers(visible: Boolean, isRouteSelected: Boolean = false) {
        // Preview layers absent from the style are skipped.
        for (directionsPreviewLayer in MapLayerConsts.DirectionsPreviewLayer.values()) {
            map?.style?.getLayer(directionsPreviewLayer.layerName)?.let {
                it.visible(visible)
            }
        }

        // When no route is selected, only the preview layers change and all other layers keep
        // their visibility.
        if (isRouteSelected) {
            // Hide station layers along route
            map?.style?.getLayer("stations-bikes")?.let { it.visible(false) }
            map?.style?.getLayer("stations-docks")?.let { it.visible(false) }
            map?.style?.getLayer("stations-virtual")?.let { it.visible(false) }
            map?.style?.getLayer("dockless-bikes")?.let { it.visible(false) }

            for (bikeLanesLayer in MapLayerConsts.BikeLanesLayer.values()) {
                map?.style?.getLayer(bikeLanesLayer.layerName)?.let {
                    it.visible(mapPreferences.bikeLaneLayerEnabled)
                }
            }

            // Only show Bike Angel inventory along route for users who are Angels
            map?.style?.getLayer("bike-angels")?.let {
                // The layer shows only for a logged-in Bike Angel who has the layer enabled.
                it.visible(
                    userController.isLoggedIn() &&
                            userController.isBikeAngel() &&
                            mapPreferences.bikeAngelLayerEnabled
                )
            }
        }
    }

    protected fun addDataSources(isRouteSelected: Boolean = false) {
        // The route sources are filled synchronously from the current directions.
        cyclingSource?.featureCollection(cyclingFeatureCollection)
        walkingSource?.featureCollection(walkingFeatureCollection)

        // The inventory source updates asynchronously when the subscription emits, and errors are
        // only logged under TAG.
        getFeatureCollection(isRouteSelected).subscribe(
            { mapInventorySource?.featureCollection(it) },
            { Log.e(TAG, it.toString(), it) })
    }

    companion object {
        private const val TAG = "DirectionsHelper"

        private const val PROPERTY_ROUTE_POINT = "route_point"
    }
}
