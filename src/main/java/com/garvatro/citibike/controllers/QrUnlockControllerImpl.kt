/*
 * Decides whether to offer QR unlock by combining a feature check, the first configured zone
 * containing the device location, and the member's open rentals. observeShowQrUnlockZone emits
 * that zone while all conditions hold and null otherwise. observeShowQrUnlock turns this into a
 * flag.
 */
package com.garvatro.citibike.controllers

import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.model.OpenRental
import com.garvatro.citibike.api.model.QrUnlockZone
import com.garvatro.citibike.helpers.CoordinatesChecker
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.map.LocationController
import rx.Observable

class QrUnlockControllerImpl(private val userController: UserController,
                             private val firebaseInteractor: FirebaseInteractor,
                             private val locationController: LocationController,
                             private val coordinatesChecker: CoordinatesChecker,
                             private val userPreferences: UserPreferences) : QrUnlockController {

    override fun observeShowQrUnlock(): Observable<Boolean> {
        return observeShowQrUnlockZone().map { it != null }
    }

    override fun observeShowQrUnlockZone(): Observable<QrUnlockZone?> {
        val observeQrUnlockEnabled = observeQrUnlockEnabled()

        val observeCurrentQrUnlockZone = observeCurrentQrUnlockZone()
            .distinctUntilChanged()
        val observeOpenRentals = userPreferences.observeOpenRentals().distinctUntilChanged()

        // combineLatest emits nothing until every source has emitted once, then recomputes on each
        // location or open-rentals change; the enabled flag and zone list are fixed values taken
        // when the method is called.
        return Observable.combineLatest(observeQrUnlockEnabled, observeCurrentQrUnlockZone,
            observeOpenRentals, { isQrUnlockEnabled, currentQrUnlockZone, openRentals ->
                when (shouldShowQrUnlock(isQrUnlockEnabled, currentQrUnlockZone, openRentals)) {
                    true -> currentQrUnlockZone
                    false -> null
                }
            })
    }

    override fun observeQrUnlockEnabled(): Observable<Boolean> {
        // Evaluated once per call: a logged-in user also needs the remote flag or hidden features,
        // and later changes are not seen by existing subscribers.
        return Observable.just(
            userController.isLoggedIn() && (firebaseInteractor.isQrToUnlockEnabled()
                    || userController.isHiddenFeaturesEnabled()))
    }

    override fun observeCurrentQrUnlockZone(): Observable<QrUnlockZone?> {
        val currentLocation = locationController.observeLocation().distinctUntilChanged()
        val observeQrUnlockZones = observeQrUnlockZones()
        return Observable.combineLatest(currentLocation, observeQrUnlockZones,
            { location, qrUnlockZones ->
                qrUnlockZones.firstOrNull { coordinatesChecker.contains(it.coordinateBounds(), location) }
            })
    }

    private fun observeQrUnlockZones(): Observable<List<QrUnlockZone>> {
        return Observable.just(firebaseInteractor.getQrUnlockZones())
    }

    private fun shouldShowQrUnlock(isQrUnlockEnabled: Boolean, currentQrUnlockZone: QrUnlockZone?,
                                   openRentals: List<OpenRental>): Boolean {
        // Example: with a maximum of 2 rentals, one open rental still shows the prompt and two
        // hide it.
        return isQrUnlockEnabled && currentQrUnlockZone != null
                && openRentals.size < userController.getMaxNumberOfRentals()
    }


}
