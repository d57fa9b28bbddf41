/*
 * Entry points for unlocking docked, dockless and smart bikes, reporting through the UnlockAction
 * passed to init.
 */
package com.garvatro.citibike.controllers.unlock

import com.garvatro.citibike.models.MapLocation
import com.mapbox.geojson.Point
import rx.Observable

interface UnlockController {

    fun init(
        unlockAction: UnlockAction,
    )

    fun clearSubscriptions()

    fun markUnlockMethodViewed()

    fun checkLocation(location: MapLocation?): Observable<Point>

    fun unlockDocklessBike(bikeId: String)

    fun unlockSmartBikeWithNfc()

    fun unlockSmartBikeWithNumber()

    fun unlockBikeWithCode(location: MapLocation)

    /**
     * The QR and docked unlocks return Observable<Unit> for callers to subscribe to; the others
     * return nothing.
     */
    fun unlockBikeWithQrCode(): Observable<Unit>

    fun unlockDockedBike(bikeId: String): Observable<Unit>
}
