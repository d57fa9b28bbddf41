/*
 * Tells which kind of map feature a tap hit; only station taps carry an id besides the point, and
 * `None` carries no data.
 */
package com.garvatro.citibike.ui.map

import com.mapbox.geojson.Point

sealed class MapClick {
  class StationMapClick(val point: Point, val id: String) : MapClick()
  class BikeMapClick(val point: Point) : MapClick()
  class LyftBikeMapClick(val point: Point) : MapClick()
  class PlaceMapClick(val point: Point) : MapClick()
  object None : MapClick()
}
