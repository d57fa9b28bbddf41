/*
 * Declares a single source of alerts as an Rx Observable stream.
 */
package com.garvatro.citibike.controllers

import com.garvatro.citibike.api.model.Alert
import rx.Observable

interface AlertsController {
  fun alertsObservable(): Observable<Alert>
}
