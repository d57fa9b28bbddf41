/*
 * Fetches alerts for the last known location, passing the stored system-alert-seen preference
 * along, and emits only the first alert the server returns.
 */
package com.garvatro.citibike.controllers

import com.garvatro.citibike.api.model.Alert
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.map.LocationController
import rx.Observable

/**
 * A location error becomes null rather than failing the stream. A missing response body counts as
 * no alerts. When no alert arrives at all, first() ends the stream with NoSuchElementException
 * instead of completing empty.
 */
class AlertsControllerImpl(
    private val locationController: LocationController,
    private val userPreferences: UserPreferences,
    private val apiInteractor: ApiInteractor
) : AlertsController {
  // Without a known location, alerts are still requested with a null point.
  override fun alertsObservable(): Observable<Alert> = locationController.lastLocation
      .onErrorReturn { null }
      .flatMap { location -> apiInteractor.alerts(location, userPreferences.getSystemAlertSeen()) }
      .flatMapIterable { response -> response.body()?.alerts ?: emptyList() }.first()
}
