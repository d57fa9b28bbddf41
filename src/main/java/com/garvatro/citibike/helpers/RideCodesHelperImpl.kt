/*
 * Decides whether the ride-code unlock and get-pass buttons should show. It uses login state, the
 * stored member, open rentals, subscriptions, a whitelist and two Firebase Remote Config flags.
 * setMobileUnlockEntitlement asks Firebase for the user's entitlement, and the inner listener
 * stores the answer in RideCodesPreferences or cleans them on failure. canShowUnlockButton reloads
 * the cached member from preferences before every check, because canRequestRideCode reads that
 * field.
 */
package com.garvatro.citibike.helpers

import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.model.BikeKey
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.interfaces.MobileUnlockEntitlementListener
import com.garvatro.citibike.prefs.RideCodesPreferences
import com.garvatro.citibike.prefs.UserPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RideCodesHelperImpl(private val rideCodesPreferences: RideCodesPreferences,
                          private val userPreferences: UserPreferences,
                          private val userController: UserController,
                          private val firebaseRemoteConfig: FirebaseRemoteConfig,
                          private val firebaseInteractor: FirebaseInteractor): RideCodesHelper {

    private val mobileUnlockEntitlementCallback = MobileUnlockEntitlementListenerImp()
    private var isFirstTime = true
    private var member: Member? = null

    override fun setMobileUnlockEntitlement() {
        if (userPreferences.isLoggedIn) {
            firebaseInteractor.setMobileUnlockEntitlementListener(mobileUnlockEntitlementCallback)
            firebaseInteractor.getUserMobileUnlock()
        }
    }

    override fun canShowUnlockButton(): Boolean {
        member = userPreferences.member
        val canShow = canRequestRideCode()
        if (isFirstTime) {
            isFirstTime = false
        }
        return canShow
    }

    /**
     * The checks run in order, and the first one that decides returns immediately.
     */
    private fun canRequestRideCode(): Boolean {
        if (!userPreferences.isLoggedIn) return false
        if (member == null) return false
        val existsPreviousOpenRent = userPreferences.hasOpenRental()
        // With an open rental, the answer depends only on room for another rental: one open
        // against a maximum of 2 gives true, two open gives false. Subscriptions, the whitelist
        // and the flags are not consulted in that case.
        if (existsPreviousOpenRent) {
            return userPreferences.openRentals.size < userController.getMaxNumberOfRentals()
        }
        // Either a member subscription or an active or pending group-ride subscription is enough
        // to pass this point.
        if (member?.currentSubscription == null &&
                !userPreferences.groupRide.currentSubscription.isActiveOrPending) {
            return false
        }
        // Whitelisted users skip both remote-config checks.
        if (rideCodesPreferences.isInWhiteList) return true

        // blocks if a transit card is on file and the remote flag is set
        val hasTransitCardNumber = member != null && member!!.hasTransitCardNumber()
        if (firebaseRemoteConfig.getBoolean("ClipperDisablesMobileUnlock") && hasTransitCardNumber) {
            return false
        }

        // a bike key with status "o" hides the request button
        val bikeKey: BikeKey? = member?.bikeKey
        // If the flag is off or the member has no bike key, the request is allowed.
        return if (firebaseRemoteConfig.getBoolean("ffaRideCodeTestForActiveKey") && bikeKey != null) {
            bikeKey.status != "o"
        } else true
    }



    /**
     * This uses the member passed in rather than the one in preferences. It is true when logged
     * out, when there is no member, or when there is no current subscription.
     */
    override fun showGetPassButton(member: Member?): Boolean {
        return !userPreferences.isLoggedIn || member == null || member.currentSubscription == null
    }

    private inner class MobileUnlockEntitlementListenerImp : MobileUnlockEntitlementListener {
        override fun onSuccess(isMobileUnlockEntitled: Boolean) {
            rideCodesPreferences.setMobileUnlockEntitlement(isMobileUnlockEntitled)
        }
        override fun onFailure() {
            // A failure stores no entitlement value; the ride-code preferences are cleaned
            // instead.
            rideCodesPreferences.clean()
        }
    }

}
