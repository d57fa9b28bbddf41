/*
 * Answers whether the device location can be used (the system setting is on and at least one
 * location permission is granted), builds Mapbox Points from latitude and longitude, and measures
 * the distance between two Points in meters through android.location.Location.
 */
package com.garvatro.citibike.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.provider.Settings
import android.util.Log
import androidx.core.content.ContextCompat
import com.mapbox.geojson.Point

object LocationUtils {
    private val TAG = LocationUtils::class.java.simpleName

    @JvmStatic
    fun isLocationServicesEnabledAndGranted(context: Context): Boolean {
        // Starts false so that a missing LOCATION_MODE setting yields false whatever the
        // permissions are.
        var locationServicesEnabled = false
        try {
            locationServicesEnabled =
                Settings.Secure.getInt(
                    context.contentResolver,
                    Settings.Secure.LOCATION_MODE
                ) != Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Settings.SettingNotFoundException) {
            Log.e(TAG, "Failed to find location mode", e)
        }
        val coarseLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val fineLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // Either coarse or fine permission is enough, but only when the location mode is not off.
        return locationServicesEnabled && (coarseLocationPermission || fineLocationPermission)
    }

    @JvmStatic
    fun getCoordinatesAsPoint(lat: Double, lng: Double): Point {
        // Point.fromLngLat takes longitude first, so the arguments are swapped relative to this
        // method's parameters.
        return Point.fromLngLat(lng, lat)
    }

    @JvmStatic
    fun distanceBetweenTwoLocations(point1: Point, point2: Point): Float {
        // The provider names are only labels. distanceTo returns meters between the two
        // coordinates.
        val location1 = Location("point 1").apply {
            latitude = point1.latitude()
            longitude = point1.longitude()
        }
        val location2 = Location("point 2").apply {
            latitude = point2.latitude()
            longitude = point2.longitude()
        }

        return location1.distanceTo(location2)
    }
}
