/*
 * Wraps the fused location provider so the map can read the device position. `initialize` creates
 * the client once coarse-location permission is granted and seeds `currentLocation` from the last
 * known fix. `startLocationUpdates` then sends each fix through `locationCallback` into
 * `currentLocation` and a `PublishSubject`, which `observeLocation` and the dockless-area
 * observable read. Map bounds, the default center and the smart-bike bounds all come from
 * `resProvider`, with Firebase able to override the center.
 */
package com.garvatro.citibike.ui.map

import android.Manifest
import android.content.Context
import android.os.Looper
import android.util.Log

import com.garvatro.citibike.api.errors.LocationError
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.extensions.toPoint
import com.garvatro.citibike.helpers.PermissionChecker
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds

import rx.Observable
import rx.subjects.PublishSubject

class LocationControllerImpl(
  private val context: Context,
  private val locationRequest: LocationRequest,
  private val resProvider: ResProvider,
  private val firebaseInteractor: FirebaseInteractor,
  private val permissionChecker: PermissionChecker
) : LocationController {

  /**
   * Carries only fixes delivered to `locationCallback`, and late subscribers get nothing already
   * emitted, which is why `observeLocation` prepends `currentLocation`.
   */
  private val locationPublishSubject = PublishSubject.create<Point>()

  override var mapBounds: CoordinateBounds = resProvider.mapBounds()

  /**
   * Recomputed on every read: the Firebase point wins when it is non-null, otherwise the
   * `resProvider` coordinates are used, passed longitude first as `fromLngLat` expects.
   */
  override val defaultCenter: Point get() =
      firebaseInteractor.defaultPoint()
        ?: Point.fromLngLat(resProvider.defaultLong(), resProvider.defaultLat())

  /**
   * Stays null until `initialize` runs with permission granted, and every use goes through `?.`,
   * so calls made before then do nothing.
   */
  private var fusedLocationClient: FusedLocationProviderClient? = null
  override var currentLocation: Point? = null
    private set

  /**
   * The last known fix arrives asynchronously, so `currentLocation` can still be null right after
   * this returns.
   */
  fun initialize() {
    if (permissionChecker.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
      fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
      fusedLocationClient?.let {
        try {
          it.lastLocation?.addOnSuccessListener { location ->
            location?.let {
              currentLocation = location.toPoint()
            }
          }

        } catch (e: SecurityException) {
          Log.e(TAG, "Lost location permission", e)
        }
      }
    }
  }

  override fun isLocationInMapBounds(point: Point): Boolean {
    return mapBounds.contains(point, false)
  }

  override fun startLocationUpdates() {
    if (permissionChecker.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
      // Creates the client lazily so updates can start even if `initialize` was never called.
      if (fusedLocationClient == null) {
        initialize()
      }
      fusedLocationClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
    }
  }

  override fun stopLocationUpdates() {
    // Removal works only with the same callback instance that `startLocationUpdates` registered.
    fusedLocationClient?.removeLocationUpdates(locationCallback)
  }

  /**
   * Each subscription asks the provider once and emits one point then completes, or fails with
   * `NoLocation` when there is no client, no fix, a failed task or a lost permission.
   */
  override val lastLocation: Observable<Point> get() {
    return Observable.unsafeCreate { subscriber ->
      try {
        val task = fusedLocationClient?.lastLocation?.addOnSuccessListener { nullableLocation ->
          nullableLocation?.let {
            currentLocation = it.toPoint()
            subscriber.onNext(currentLocation)
            subscriber.onCompleted()
          } ?: subscriber.onError(PolarisException.makeLocationException(LocationError.NoLocation))
        }?.addOnFailureListener {
          subscriber.onError(PolarisException.makeLocationException(LocationError.NoLocation))
        }
        // A null task means no listener was attached, so without this the subscriber would never
        // get a terminal event.
        if (task == null) {
          subscriber.onError(PolarisException.makeLocationException(LocationError.NoLocation))
        }
      } catch (se: SecurityException) {
        subscriber.onError(PolarisException.makeLocationException(LocationError.NoLocation))
      }
    }
  }

  override fun observeLocation(): Observable<Point> {
    // `startWith` emits `currentLocation` even when it is null, and the filter drops that null, so
    // subscribers see the latest known fix at once or wait for the first update.
    return locationPublishSubject.asObservable().startWith(currentLocation).filter {
      it != null
    }
  }

  override val isInsideDocklessServiceArea: Boolean get() {
    return isInsideDocklessServiceArea(currentLocation)
  }

  /**
   * Emits only for new fixes from the callback, not for the current location, and turns any error
   * into `false`.
   */
  override val isInsideDocklessServiceAreaObservable: Observable<Boolean> get() =
      locationPublishSubject.map {
        isInsideDocklessServiceArea(it)
      }.onErrorReturn {
        false
      }

  /**
   * For example, with the flag on and empty bounds the result is `true` for any location, while
   * with bounds set and a null location it is `false`; with the flag off it is always `false`.
   */
  private fun isInsideDocklessServiceArea(location: Point?): Boolean {
    val smartBikeFeatureFlagEnabled = resProvider.isSmartBikeFeatureFlagEnabled()
    val smartBikeBoundsDefined = !resProvider.smartBikeBounds().isEmpty
    val currentLocationInServiceArea = location != null &&
        resProvider.smartBikeBounds().contains(location, false)

    // Without defined bounds the flag alone decides; otherwise the location must lie inside them
    return when {
      (!smartBikeBoundsDefined && smartBikeFeatureFlagEnabled) -> true
      (smartBikeBoundsDefined && currentLocationInServiceArea && smartBikeFeatureFlagEnabled) -> true
      else -> false
    }
  }

  private var locationCallback: LocationCallback = object : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
      super.onLocationResult(result)
      // Results without a last location are ignored, so `currentLocation` keeps the previous fix.
      if (result?.lastLocation != null) {
        currentLocation = result.lastLocation!!.toPoint()
        locationPublishSubject.onNext(currentLocation)
      }
    }
  }

  companion object {
    private val TAG = LocationController::class.java.simpleName
  }
}
