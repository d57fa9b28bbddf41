package com.garvatro.citibike.ui.map

import android.graphics.Bitmap
import com.garvatro.citibike.api.model.directions.RouteType
import com.mapbox.maps.CoordinateBounds

/**
 * Single source for per-system flags, strings, map bounds and icons, so map and account screens do
 * not read resources directly.
 */
interface ResProvider {
    val rateAppTrigger: IntArray
    val isRideInsightEnabled: Boolean
    fun rideInsightMinimumRentalCount(): Int
    val isLyftAccountLinkingEnabled: Boolean
    val isLyftAccountLinkBannerEnabled: Boolean
    val isLyftAccountProfileOptionEnabled: Boolean
    val isLyftBikesEnabled: Boolean
    val isHowToUseEnabled: Boolean
    val isMapHowToUseTutorialEnabled: Boolean
    val isHowToEndRideTutorialEnabled: Boolean
    val isEbikeTutorialEnabled: Boolean
    val isEbikeEmptyMsgEnabled: Boolean
    val isEbikeEnabled: Boolean
    val isSmartBikeFeatureFlagEnabled: Boolean
    val isMenuRewardsEnabled: Boolean
    val isRewardPlanEnabled: Boolean
    val isIdentityVerificationEnabled: Boolean
    val isHealthConnectEnabled: Boolean
    val isGenderRequired: Boolean
    fun getGenderCode(index: Int): String
    val isDeleteAccountEnabled: Boolean
    val isHaveQuestionLoggedOutVisible: Boolean
    fun currentLocationString(): String
    fun favoritesListHeader(): String
    fun stationsListHeader(): String
    val compassMarginRight: Int
    val compassMarginTop: Int
    /**
     * Bounds that limit the map camera; smartBikeBounds gives a separate area for smart bikes.
     */
    fun mapBounds(): CoordinateBounds
    fun smartBikeBounds(): CoordinateBounds
    fun smartBikeSystemName(): String
    val sponsorMenuUrl: String
    fun shouldSendFirebaseToken(): Boolean
    val isTransitCardEnabled: Boolean
    val isCreditCardEncryptionEnabled: Boolean
    fun mapBoxAttributionColor(): Int
    fun getVirtualStationAvailability(count: Int): String
    /**
     * Returns the station availability label for the given bike type and count.
     */
    fun getStationAvailability(type: Int, count: Int): String
    val systemName: String
    fun eastBound(): Double
    fun westBound(): Double
    fun northBound(): Double
    fun southBound(): Double
    val language: String
    val isBikeAngelsSignupEnabled: Boolean
    val bikeAngelSignupUrl: String
    val bikeAngelUrl: String
    fun mapPreviewStartIcon(): Bitmap
    fun mapPreviewTime(routeType: RouteType, timeLabel: Double): Bitmap
    fun mapPreviewEndIcon(): Bitmap
    /**
     * Each entry is a permitted length for a typed bike number; null entries are allowed by the
     * type.
     */
    fun unblockByBikeNumberAllowedCharactersCount(): List<Int?>
    val isCharactersAllowedInBikeNumber: Boolean
    fun emailOptInEnabled(): Boolean
    fun holidayCardUrl(): String
    fun autoRenewOptInRequired(): Boolean
    val rewardPlanCode: String
    fun defaultLat(): Double
    fun defaultLong(): Double
    val reportABikeEnabledAllBikeTypes: Boolean
    /**
     * passwordMinimum and passwordMaximum bound password length on sign up when strength is not
     * validated remotely.
     */
    val passwordMinimum: Int
    val passwordMaximum: Int
    val isRemotePasswordStrengthValidation: Boolean
    val isStatsSocialShareEnabled: Boolean
    fun emailOptDefaultValue(): Boolean
    fun earlyRenewalEnabled(): Boolean
}
