/*
 * Declares the contract for remote configuration, custom-token sign-in, zone and product lookups,
 * take-overs, member entitlements and Lyft account-link settings. Network-backed or asynchronous
 * results come back as rx Observables, while configuration flags, lists and URLs are returned
 * synchronously. Nothing in the contract enforces a call order, so each implementation decides
 * what happens if a getter runs before the remote config has loaded.
 */
package com.garvatro.citibike.api.firebase

import com.garvatro.citibike.api.model.IdentityVerificationType
import com.garvatro.citibike.api.model.ProductsIds
import com.garvatro.citibike.api.model.QrUnlockZone
import com.garvatro.citibike.api.model.RenewableProductsIds
import com.garvatro.citibike.api.model.SponsoredBannerConfig
import com.garvatro.citibike.interfaces.MobileUnlockEntitlementListener
import com.garvatro.citibike.models.TakeOver
import com.garvatro.citibike.models.Zone
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkParams
import com.mapbox.geojson.Point
import rx.Observable

interface FirebaseInteractor {
    fun getRemoteConfigObservable(): Observable<Unit>
    fun signInWithCustomToken(token: String): Observable<Boolean>
    fun listenForConnectionState()
    /**
     * The messaging service calls this with each new registration token it receives.
     */
    fun setFirebaseInstanceIdToken(token: String)
    /**
     * The return type is nullable, so callers must handle a missing default map point.
     */
    fun defaultPoint(): Point?
    fun fetchZone(zoneId: String): Observable<Zone>
    fun fetchRenewableProductsIds(): Observable<RenewableProductsIds>
    fun fetchUserPreviousProductIds(): Observable<ProductsIds>
    fun fetchTakeOver(takeOverName: String): Observable<TakeOver>
    fun addUserProductId(productId: String)
    val transitLayers: List<String>
    fun isProductPriceDisplayWithTax(): Boolean
    val identityVerificationTypes: List<IdentityVerificationType>
    fun isAddressRequired(): Boolean
    fun getQrUnlockZones(): List<QrUnlockZone>
    fun fetchMemberEntitlements(): Observable<Entitlements>
    /**
     * Only the listener is registered here; getUserMobileUnlock returns Unit, so any result it
     * produces cannot reach the caller as a return value.
     */
    fun setMobileUnlockEntitlementListener(listener: MobileUnlockEntitlementListener)
    fun getUserMobileUnlock()
    fun isQrToUnlockEnabled(): Boolean
    fun isLyftAccountLinkingEnabled(): Boolean
    fun getSponsoredBannerConfig(): SponsoredBannerConfig
    fun reportFormUrl(): String
    fun fetchFirebaseRemoteConfig()

    fun canShowLyftAccountLinkingBanner(): Boolean

    /**
     * Both flags default to false so callers may omit them. Kotlin does not let overriding
     * functions redeclare default values, so these defaults apply to every implementation.
     */
    fun getLyftAccountLinkParams(
            isAttemptingQrUnlock: Boolean = false,
            isProfile: Boolean = false
    ): LyftAccountLinkParams

    fun observeLyftAccountLinkParams(
            isAttemptingQrUnlock: Boolean = false,
            isProfile: Boolean = false
    ): Observable<LyftAccountLinkParams>

    fun isTransitOnMapEnabled(): Boolean
}
