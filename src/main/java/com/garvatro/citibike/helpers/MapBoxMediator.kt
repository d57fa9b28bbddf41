/*
 * Bundles a Mapbox map with the annotation, location, compass, logo, attribution and gesture
 * plugins taken from one MapView, so callers reach them through a single object. The public
 * constructor pulls each of these off the view. It then turns the compass and attribution on and
 * the scale bar off. The private constructor only stores what it is given. The animating flag is
 * set and read by callers, and it is volatile so a write on one thread is seen on others.
 */
package com.garvatro.citibike.helpers

import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.attribution.AttributionPlugin
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.CompassPlugin
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin2
import com.mapbox.maps.plugin.locationcomponent.location2
import com.mapbox.maps.plugin.logo.LogoPlugin
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar

class MapBoxMediator private constructor(
    map: MapboxMap,
    logoPlugin: LogoPlugin,
    locationPlugin: LocationComponentPlugin2,
    compassPlugin: CompassPlugin,
    annotationPlugin: AnnotationPlugin,
    attributionPlugin: AttributionPlugin,
    gesturesPlugin: GesturesPlugin
) {

    val map: MapboxMap = map
    val locationPlugin: LocationComponentPlugin2 = locationPlugin
    val annotationPlugin: AnnotationPlugin = annotationPlugin
    @Volatile
    var animating: Boolean = false
    val logoPlugin: LogoPlugin = logoPlugin
    val compassPlugin: CompassPlugin = compassPlugin
    val attributionPlugin: AttributionPlugin = attributionPlugin
    val gesturesPlugin: GesturesPlugin = gesturesPlugin

    /**
     * The scale bar is not kept as a field; it is only switched off here.
     */
    constructor(view: MapView) : this(
        view.getMapboxMap(),
        view.logo,
        view.location2,
        view.compass,
        view.annotations,
        view.attribution,
        view.gestures
    ) {
        view.compass.enabled = true
        view.attribution.enabled = true
        view.scalebar.enabled = false
    }
}
