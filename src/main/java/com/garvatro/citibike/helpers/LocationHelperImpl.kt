/*
 * Checks whether the device is allowed to act at a station or bike, based on its location.
 * isLocationServiceEnabled reports whether the GPS or network provider is on. checkLocation runs
 * its tests in a fixed order (location service and permission, then a known device position, then
 * distance to the target), so the first failing test decides which location PolarisException is
 * thrown. When every test passes, it returns the device position.
 */
package com.garvatro.citibike.helpers

import android.content.Context
import android.location.LocationManager
import com.garvatro.citibike.api.errors.LocationError
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.constants.DebugConsts
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.models.Bike
import com.garvatro.citibike.models.MapLocation
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.utils.LocationUtils
import com.mapbox.geojson.Point

/**
 * The implementation of [LocationHelper]
 */
open class LocationHelperImpl(private val context: Context) : LocationHelper {

  /**
   * location service availability
   */
  override fun isLocationServiceEnabled(): Boolean {
    val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    // isProviderEnabled can throw; any exception is swallowed and treated as "disabled", falling
    // through to false.
    try {
      val gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
      val networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
      return gpsEnabled || networkEnabled
    } catch (ignored: Exception) {
    }

    return false
  }

  /**
   * checks a [devicePosition] and throw [LocationError] if it's needed
   */
  @Throws(PolarisException::class)
  override fun checkLocation(
    devicePosition: Point?,
    location: MapLocation?,
    maxDistance: Long
  ): Point {
    // Both the provider check and the LocationUtils permission/service check have to pass.
    if (!isLocationServiceEnabled() || !LocationUtils.isLocationServicesEnabledAndGranted(context)) {
      throw PolarisException.makeLocationException(LocationError.NoLocationService)
    }
    if (devicePosition == null) {
      throw PolarisException.makeLocationException(LocationError.NoLocation)
    }

    // With a null location the distance test is skipped and the device position is returned
    // unchecked.
    if (location != null) {
      val distance = LocationUtils.distanceBetweenTwoLocations(
        devicePosition, LocationUtils.getCoordinatesAsPoint(location.latitude, location.longitude)
      )

      // The test is inclusive: with maxDistance 100, a distance of exactly 100 is rejected.
      // Setting CAN_RENT_FAR_FROM_STATION skips the test entirely.
      if (!DebugConsts.CAN_RENT_FAR_FROM_STATION && distance >= maxDistance) {
        // Only Station and Bike targets throw here; a far-away location of any other MapLocation
        // type falls through and is accepted.
        when (location) {
          is Station -> {
            // A station without a name is reported with emptyString() in place of the name.
            throw PolarisException.makeLocationException(
              LocationError.TooFarFromStation(location.name ?: emptyString(), distance)
            )
          }
          is Bike -> {
            throw PolarisException.makeLocationException(
              LocationError.TooFarFromBike(location.bike_id, distance)
            )
          }
        }
      }
    }

    return devicePosition
  }
}
