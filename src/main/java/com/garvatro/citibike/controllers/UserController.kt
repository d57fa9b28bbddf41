package com.garvatro.citibike.controllers

import com.garvatro.citibike.api.model.Alert
import com.garvatro.citibike.api.model.GroupRide
import com.garvatro.citibike.api.model.Member
import rx.Observable

/**
 * User state and feature switches that the controllers read.
 */
interface UserController {

    fun isLoggedIn(): Boolean

    fun isFullMember(): Boolean

    fun getProfileImage(): ProfileImage

    fun getUser(): Member?

    fun isMetric(): Boolean

    fun setUseMetric(useMetric: Boolean)

    fun isFavoritesRemoteStorageAvailable(): Boolean

    fun isHiddenFeaturesEnabled(): Boolean

    fun hasTurnedOnHealthConnect(): Boolean

    fun setHealthConnectState(state: Boolean)

    /** BIKE ANGELS -------------------------------------------------------------------------------*/


    fun hasTurnedOnRideInsights(): Boolean

    fun setRideInsightsState(state: Boolean)

    fun hasMileagePlan(): Boolean

    fun getRentalCount(): Int

    fun isFirstTimeBikeAngel(): Boolean

    /** Defaults to false when Member is Null */
    fun isBikeAngel(): Boolean

    /** Adds the provided alert to the User's Preferences to be ignored */
    fun addAlertSeen(alert: Alert)

    /** Adds the provided QrUnlockZone id to the User's Preferences to be ignored */
    fun addQrUnlockZoneSeen(zoneId: String)

    /* ENDREGION */

    fun needsFirstKey(): Boolean

    fun updateUserData(): Observable<Member?>

    /** Return user object
     */
    fun getMemberInfo(): Member?

    fun memberId(): String

    /** The smart-bike feature flag, or hidden features */
    fun isDocklessEnabled(): Boolean

    fun getGroupRide(): GroupRide

    fun getGroupRideMaxNumberOfRentals(): Int

    fun canUseGroupRide(): Boolean

    /**
     * Compared against the open-rental count to gate QR unlock.
     */
    fun getMaxNumberOfRentals(): Int

    fun isRideInsightEnabled(): Boolean

    fun getBikeAngelId(): Int?

    fun getAccountHolderMaxNumberOfRentals(): Int

}
