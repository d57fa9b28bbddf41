/*
 * Groups map data in several forms: JSON text, GeoJSON features, and lists and id-keyed maps of
 * stations and bikes. Every field defaults to an empty value, so a bundle can be built with only
 * some forms filled.
 */
package com.garvatro.citibike.ui.map

import com.garvatro.citibike.models.Bike
import com.garvatro.citibike.models.Station
import com.mapbox.geojson.FeatureCollection

data class MapDataBundle(
  val asJson: String = "{}",
  val asFeatureCollection: FeatureCollection = FeatureCollection.fromFeatures(mutableListOf()),
  val asStationList: List<Station> = mutableListOf(),
  val asStationMap: Map<String, Station> = mapOf(),
  val asBikeList: List<Bike> = mutableListOf(),
  val asBikeMap: Map<String, Bike> = mapOf()
)
