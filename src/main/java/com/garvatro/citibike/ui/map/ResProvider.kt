/*
 * Declares the configuration the map screens read: feature flags, map bounds and default position,
 * localized labels, external URLs, password limits and prebuilt map preview bitmaps.
 * Implementations supply every value, and the interface sets no state or call order.
 */
package com.garvatro.citibike.ui.map

import android.graphics.Bitmap
import com.garvatro.citibike.api.model.directions.RouteType
import com.mapbox.maps.CoordinateBounds

interface ResProvider {
    val rateAppTrigger: IntArray
    val isRideInsightEnabled: Boolean
    fun rideInsightMinimumRentalCount(): Int
    fun isLyftAccountLinkingEnabled(): Boolean
    val isLyftAccountLinkBannerEnabled: Boolean
    fun isLyftAccountProfileOptionEnabled(): Boolean
    fun isLyftBikesEnabled(): Boolean
    fun isHowToUseEnabled(): Boolean
    val isMapHowToUseTutorialEnabled: Boolean
    fun isHowToEndRideTutorialEnabled(): Boolean
    fun isEbikeTutorialEnabled(): Boolean
    fun isEbikeEmptyMsgEnabled(): Boolean
    fun isEbikeEnabled(): Boolean
    fun isSmartBikeFeatureFlagEnabled(): Boolean
    fun isMenuRewardsEnabled(): Boolean
    fun isRewardPlanEnabled(): Boolean
    val isIdentityVerificationEnabled: Boolean
    val isHealthConnectEnabled: Boolean
    val isGenderRequired: Boolean
    /**
     * Returns the gender code for a given index; the valid range of indexes is set by the
     * implementation.
     */
    fun getGenderCode(index: Int): String
    fun isDeleteAccountEnabled(): Boolean
    fun isHaveQuestionLoggedOutVisible(): Boolean
    fun currentLocationString(): String
    fun favoritesListHeader(): String
    fun stationsListHeader(): String
    fun getCompassMarginRight(): Int
    fun getCompassMarginTop(): Int
    /**
     * Both areas are returned as Mapbox CoordinateBounds.
     */
    fun mapBounds(): CoordinateBounds
    fun smartBikeBounds(): CoordinateBounds
    fun smartBikeSystemName(): String
    fun getSponsorMenuUrl(): String
    fun shouldSendFirebaseToken(): Boolean
    fun isTransitCardEnabled(): Boolean
    val isCreditCardEncryptionEnabled: Boolean
    fun mapBoxAttributionColor(): Int
    /**
     * Label built from a single count, unlike getStationAvailability, which takes bikes and docks
     * separately.
     */
    fun getVirtualStationAvailability(count: Int): String
    /**
     * Returns the station availability label for the given bike and dock counts.
     */
    fun getStationAvailability(bikesCount: Int, docksCount: Int): String
    fun getSystemName(): String
    /**
     * Individual edges as Doubles, separate from the CoordinateBounds returned by mapBounds.
     */
    fun eastBound(): Double
    fun westBound(): Double
    fun northBound(): Double
    fun southBound(): Double
    fun getLanguage(): String
    fun isBikeAngelsSignupEnabled(): Boolean
    fun getBikeAngelSignupUrl(): String
    fun getBikeAngelUrl(): String
    fun mapPreviewStartIcon(): Bitmap
    /**
     * Builds a bitmap label for a route preview from the route type and a duration in seconds.
     */
    fun mapPreviewTime(routeType: RouteType, seconds: Double): Bitmap
    fun mapPreviewEndIcon(): Bitmap
    /**
     * Allowed bike number lengths, as a list that may hold nulls.
     */
    fun unblockByBikeNumberAllowedCharactersCount(): List<Int?>
    fun isCharactersAllowedInBikeNumber(): Boolean
    fun emailOptInEnabled(): Boolean
    fun holidayCardUrl(): String
    fun autoRenewOptInRequired(): Boolean
    fun getRewardPlanCode(): String
    /**
     * Fallback map position as latitude and longitude.
     */
    fun defaultLat(): Double
    fun defaultLong(): Double
    fun getReportABikeEnabledAllBikeTypes(): Boolean
    /**
     * Length limits for passwords, read together with the remote strength check flag below.
     */
    val passwordMinimum: Int
    val passwordMaximum: Int
    val isRemotePasswordStrengthValidation: Boolean
    fun isStatsSocialShareEnabled(): Boolean
    fun emailOptDefaultValue(): Boolean
    fun earlyRenewalEnabled(): Boolean
}
