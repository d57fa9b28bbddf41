/*
 * Picks one organic takeover to show. After remote config loads, the comma separated
 * ActiveOrganicTakeovers names are read and names already seen are swapped for emptyString(). The
 * rest are fetched as TakeOver objects, and zoned ones survive only when the last known location
 * lies inside the zone. Rejections surface as blank named takeovers that the final filter drops.
 */
package com.garvatro.citibike.controllers.takeover

import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.models.TakeOver
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.utils.StringUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import rx.Observable

class TakeOverControllerImpl(private val userPreferences: UserPreferences,
                             private val locationController: LocationController,
                             private val remoteConfig: FirebaseRemoteConfig,
                             private val firebaseInteractor: FirebaseInteractor
) : TakeOverController {

  /**
   * flatMap merges, so the result is the first valid takeover to arrive, not the first in config
   * order; first completes after it, or signals NoSuchElementException if none arrive.
   */
  override fun takeOverObservable(): Observable<TakeOver> {
    return firebaseInteractor.getRemoteConfigObservable()
      .flatMap { fetchActiveTakeOverNames() }
      .map { filterInvalidOrSeenTakeOver(it) }
      .flatMap { firebaseInteractor.fetchTakeOver(it) }
      .flatMap { filterTakeOverWithInvalidZone(it) }
      .first { !it.name.isBlank() }
  }

  private fun fetchActiveTakeOverNames(): Observable<String> {
    // For "a,b" this emits "a" then "b".
    return Observable.from(StringUtils.nullToEmpty(remoteConfig.getString("ActiveOrganicTakeovers")).split(","))
  }

  private fun filterInvalidOrSeenTakeOver(takeoverName: String): String {
    return if (userPreferences.isOrganicTakeOverSeen(takeoverName)) emptyString() else takeoverName
  }

  private fun filterTakeOverWithInvalidZone(takeOver: TakeOver): Observable<TakeOver> {
    return if (!takeOver.zone_id.isBlank()) {
      checkIfInZone(takeOver)
    } else {
      Observable.just(takeOver)
    }
  }

  private fun checkIfInZone(takeOver: TakeOver): Observable<TakeOver> {
    val zoneObservable = firebaseInteractor.fetchZone(takeOver.zone_id)
      .map { zone -> zone.toCoordinateBounds() }

    // A location failure becomes null, so the takeover is rejected instead of failing the whole
    // stream.
    val locationObservable = locationController.lastLocation
      .onErrorReturn { null }

    // Outside the zone an empty TakeOver is emitted, which the blank name check drops
    return Observable.zip(zoneObservable, locationObservable) { zone, userLocation ->
      if (userLocation != null && zone.contains(userLocation, false)) {
        takeOver
      } else {
        TakeOver()
      }
    }
  }
}
