package com.garvatro.citibike.helpers

import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.models.MapLocation
import com.mapbox.geojson.Point

/**
 * A helper class for obtaining locations
 */
interface LocationHelper {

  /**
   * Checks a [devicePosition] and throw [LocationError] if it's needed
   */
  @Throws(PolarisException::class)
  fun checkLocation(devicePosition: Point?, location: MapLocation?, maxDistance: Long): Point

  /**
   * checks whether a location service is enabled
   */
  fun isLocationServiceEnabled(): Boolean
}
