/*
 * Reads app configuration and per-member data from Firebase and writes token and purchase markers
 * back, behind the FirebaseInteractor interface. Database reads wrap single-value queries in
 * FirebaseUtils observables under the users/{memberId}, entitlements, takeovers and zones nodes,
 * and turn missing or mistyped snapshots into empty models. Remote Config getters parse JSON
 * strings with Gson and return empty lists or default objects when parsing fails. Shared state is
 * the isConnected flag, a cached RenewableProductsIds that is replayed to later fetches, and a
 * mobile unlock listener that must be set before getUserMobileUnlock for its result to be
 * delivered.
 */
package com.garvatro.citibike.api.firebase

import android.os.Bundle
import com.garvatro.citibike.api.model.IdentityVerificationType
import com.garvatro.citibike.api.model.LocalizedString
import com.garvatro.citibike.api.model.ProductsIds
import com.garvatro.citibike.api.model.QrUnlockZone
import com.garvatro.citibike.api.model.RenewableProductsIds
import com.garvatro.citibike.api.model.SponsoredBannerConfig
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.extensions.emptyJson
import com.garvatro.citibike.extensions.emptyJsonArray
import com.garvatro.citibike.helpers.analytics.FirebaseEventHelper
import com.garvatro.citibike.interfaces.MobileUnlockEntitlementListener
import com.garvatro.citibike.models.TakeOver
import com.garvatro.citibike.models.Zone
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkParams
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkTakeOverData
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkTakeOverScreen
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.utils.CollectionUtils
import com.garvatro.citibike.utils.FirebaseUtils
import com.garvatro.citibike.utils.RxUtils
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.mapbox.geojson.Point
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.exceptions.Exceptions

/**
 * Open, so it can be subclassed; all dependencies come through the constructor.
 */
open class FirebaseInteractorImpl constructor(private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val firebaseDatabase: FirebaseDatabase,
    private val firebaseAuth: FirebaseAuth,
    private val firebaseEventHelper: FirebaseEventHelper,
    private val userPreferences: UserPreferences,
    private val apiInteractor: ApiInteractor,
    private val resProvider: ResProvider
) : FirebaseInteractor {

    companion object {
        private const val RENEWABLE_PRODUCTS_IDS_NODE = "renewable-products-ids"
        private const val USERS_NODE = "users"
        private const val MOBILE_UNLOCK_NODE = "mobileUnlock"
        private const val ENTITLEMENTS_NODE = "entitlements"
        private const val PREVIOUS_PRODUCTS_IDS_NODE = "previous-products-ids"
        private const val TAKEOVER_NODE = "takeovers"
        private const val ZONES_NODE = "zones"
        private const val IID_NODE = "fir-instance-id-token"
        /**
         * Evaluates to 3600 and is passed to FirebaseRemoteConfig.fetch, so a fetch made within an
         * hour of the last one can be served from cache.
         */
        private val CONFIG_CACHE_EXPIRATION_SECONDS = TimeUnit.SECONDS.convert(1, TimeUnit.HOURS)
        /**
         * Built from FirebaseInteractor, so the tag reads "FirebaseInteractor" rather than this
         * class's name.
         */
        val TAG: String = FirebaseInteractor::class.java.simpleName
    }

    /**
     * Stays false until the first .info/connected callback from listenForConnectionState; it is
     * then set on every callback and cleared on cancellation.
     */
    private var isConnected: Boolean = false

    /**
     * Holds the last value produced by fetchRenewableProductsIds, so later calls can emit it
     * before their fresh read completes.
     */
    private var mRenewableProductsIds: RenewableProductsIds? = null

    /**
     * Target of mGetUserMobileUnlockFlag's callbacks; while it is null, results of
     * getUserMobileUnlock are dropped.
     */
    private var mMobileUnlockEntitlementListener: MobileUnlockEntitlementListener? = null

    /**
     * Computed on every access from the database root rather than being stored.
     */
    private val databaseReference: DatabaseReference
        get() = firebaseDatabase.reference

    /**
     * Only fetches; values become visible to the getters below once activate() runs, as
     * fetchFirebaseRemoteConfig does.
     */
    override fun getRemoteConfigObservable() = FirebaseUtils.observableForFetchConfig(
        firebaseRemoteConfig.fetch(CONFIG_CACHE_EXPIRATION_SECONDS))

    override fun setMobileUnlockEntitlementListener(mobileUnlockEntitlementListener: MobileUnlockEntitlementListener) {
        this.mMobileUnlockEntitlementListener = mobileUnlockEntitlementListener
    }

    override fun fetchFirebaseRemoteConfig() {
        // activate() runs only when the fetch succeeds; a failure is printed and the previously
        // active values stay in place.
        getRemoteConfigObservable().subscribe({ firebaseRemoteConfig.activate() }, {
            it.printStackTrace()
        })
    }

    override fun setFirebaseInstanceIdToken(token: String) {
        val memberId = userPreferences.memberId

        // Without a member id there is no user node to write to, so neither the server upload nor
        // the database write happens.
        if (memberId.isBlank()) return

        // The server upload depends on resProvider, but the database write below runs either way.
        if (resProvider.shouldSendFirebaseToken()) {
            apiInteractor.uploadFirebaseToken(token)
                .subscribe({}, {
                    // The failure event carries the error message under "Message", or an empty
                    // bundle when the throwable has no message.
                    firebaseEventHelper.logGeneralEvent(
                        "trigger_firebase_toke_upload_failed",
                        it.message?.let { message -> Bundle().apply { putString("Message", message) } }
                            ?: Bundle.EMPTY)
                })
        }
        // Overwrites any previous token stored at users/{memberId}/fir-instance-id-token.
        databaseReference.child(USERS_NODE)
            .child(memberId)
            .child(IID_NODE)
            .setValue(token)
    }

    /**
     * Reads users/{memberId}/entitlements/mobileUnlock once and returns nothing; the answer
     * arrives through mMobileUnlockEntitlementListener.
     */
    override fun getUserMobileUnlock() {
        val memberId = userPreferences.memberId

        databaseReference.child(USERS_NODE)
            .child(memberId)
            .child(ENTITLEMENTS_NODE)
            .child(MOBILE_UNLOCK_NODE)
            .addListenerForSingleValueEvent(mGetUserMobileUnlockFlag)
    }

    override fun fetchMemberEntitlements(): Observable<Entitlements> {
        val memberId = userPreferences.memberId
        // A node with no data gives a null value, which is replaced by a default Entitlements().
        return FirebaseUtils.observableForSingleValueEvent(databaseReference.child(USERS_NODE)
            .child(memberId)
            .child(ENTITLEMENTS_NODE))
            .map { it.getValue(Entitlements::class.java) ?: Entitlements() }
    }

    override fun fetchRenewableProductsIds(): Observable<RenewableProductsIds> {
        return FirebaseUtils.observableForSingleValueEvent(databaseReference.child(ENTITLEMENTS_NODE)
            .child(RENEWABLE_PRODUCTS_IDS_NODE))
            .map {
                // A value that is not a string-to-string map throws DatabaseException, which is
                // treated as absent, so the result ends up with an empty map.
                val nullableRenewableProductsIds: MutableMap<String, String>? = try {
                    it?.getValue(object : GenericTypeIndicator<MutableMap<String, String>>() {})
                } catch (e: DatabaseException) {
                    null
                }
                val simpleRenewableProductsIds = CollectionUtils.nullToEmptyMap(nullableRenewableProductsIds)
                val renewableProductsIds = RenewableProductsIds()
                renewableProductsIds.renewableProductIds = simpleRenewableProductsIds
                mRenewableProductsIds = renewableProductsIds
                renewableProductsIds
            }
            .doOnNext { mRenewableProductsIds = it }
            .startWith(RxUtils.maybeJust(mRenewableProductsIds))
    }

    override fun fetchUserPreviousProductIds(): Observable<ProductsIds> {
        val memberId = userPreferences.memberId
        return FirebaseUtils.observableForSingleValueEvent(databaseReference.child(USERS_NODE)
            .child(memberId)
            .child(PREVIOUS_PRODUCTS_IDS_NODE))
            .map {
                // ClassCastException is caught as well, so malformed data yields an empty set
                // instead of an error.
                val nullableProductIdsMap: MutableMap<String, Boolean>? = try {
                    it?.getValue(object : GenericTypeIndicator<MutableMap<String, Boolean>>() {})
                } catch (e: DatabaseException) {
                    null
                } catch (e: ClassCastException) {
                    null
                }
                val simpleProductsIdsMap = CollectionUtils.nullToEmptyMap(nullableProductIdsMap)
                val resultSet = hashSetOf<String>()
                // Only ids flagged true are kept: {"a": true, "b": false} gives the set {"a"}.
                simpleProductsIdsMap.entries
                    .forEach {
                        if (it.value) resultSet.add(it.key)
                    }

                val productsIds = ProductsIds()
                productsIds.productIds = resultSet
                productsIds
            }
    }

    override fun addUserProductId(membershipId: String) {
        val memberId = userPreferences.memberId
        // updateChildren merges this one key into previous-products-ids, leaving ids already
        // stored there untouched.
        val newProduct = hashMapOf<String, Any>(membershipId to true)

        databaseReference.child(USERS_NODE)
            .child(memberId)
            .child(PREVIOUS_PRODUCTS_IDS_NODE)
            .updateChildren(newProduct)
    }

    override fun fetchTakeOver(takeOverName: String): Observable<TakeOver> {
        // A blank name short-circuits to a default TakeOver without touching the database.
        if (takeOverName.isBlank()) return Observable.just(TakeOver())
        return FirebaseUtils.observableForSingleValueEvent(databaseReference.child(TAKEOVER_NODE)
            .child(takeOverName))
            .map {
                try {
                    // getValue returns null for a missing node, in which case the name is not set
                    // and null is passed on.
                    val takeOver = it.getValue(TakeOver::class.java)
                    takeOver?.name = takeOverName
                    takeOver
                } catch (e: Exception) {
                    // Exceptions.propagate rethrows the failure unchecked, so it reaches
                    // subscribers as onError.
                    throw Exceptions.propagate(e)
                }
            }
    }

    /**
     * Any failure, such as a missing key, a non-numeric value or an unparsable string, makes this
     * return null. Given {"Longitude": -73.98, "Latitude": 40.75}, it returns a Point with
     * longitude -73.98 and latitude 40.75.
     */
    override fun defaultPoint(): Point? {
        val defCoordinates = firebaseRemoteConfig.getString("DefaultCoordinate")
        return runCatching {
            val gson = Gson()
            val jsonCoordinates: JsonObject = gson
                .fromJson(defCoordinates, object : TypeToken<JsonObject>() {}.type)

            val lng = jsonCoordinates
                .getAsJsonPrimitive("Longitude").asDouble
            val lat = jsonCoordinates
                .getAsJsonPrimitive("Latitude").asDouble
            Point.fromLngLat(lng, lat)
        }.getOrNull()
    }

    override val identityVerificationTypes: List<IdentityVerificationType> get() {
        // An empty config string is swapped for emptyJsonArray() before parsing; only
        // JsonParseException falls back to an empty list.
        val json = firebaseRemoteConfig.getString("IdentityVerificationTypes").let {
            if (it.isEmpty()) emptyJsonArray() else it
        }
        return try {
            Gson().fromJson(json, object : TypeToken<List<IdentityVerificationType>>() {}.type)
        } catch (e: JsonParseException) {
            listOf()
        }
    }

    override fun getQrUnlockZones(): List<QrUnlockZone> {
        // Same pattern as identityVerificationTypes: empty config becomes emptyJsonArray(), and a
        // parse error gives an empty list.
        val json = firebaseRemoteConfig.getString("QRToUnlockZones").let {
            if (it.isEmpty()) emptyJsonArray() else it
        }
        return try {
            Gson().fromJson(json, object : TypeToken<List<QrUnlockZone>>() {}.type)
        } catch (e: JsonParseException) {
            listOf()
        }
    }

    override fun getSponsoredBannerConfig(): SponsoredBannerConfig {
        // An empty value becomes emptyJson(), and a parse error gives a default
        // SponsoredBannerConfig.
        val json = firebaseRemoteConfig.getString("MenuSponsorshipBanner").let {
            if (it.isEmpty()) emptyJson() else it
        }
        return try {
            Gson().fromJson(json, object : TypeToken<SponsoredBannerConfig>() {}.type)
        } catch (e: JsonParseException) {
            SponsoredBannerConfig()
        }
    }

    override val transitLayers: List<String> get() {
        // Expects a JSON array of layer id strings; a parse error gives an empty list.
        val json = firebaseRemoteConfig.getString("MapTransitLayerIds").let {
            if (it.isEmpty()) emptyJsonArray() else it
        }
        return try {
            Gson().fromJson(json, object : TypeToken<List<String>>() {}.type)
        } catch (e: JsonParseException) {
            listOf()
        }
    }

    override fun fetchZone(zoneId: String): Observable<Zone> {
        // Reads zones/{zoneId} once; a failed conversion is rethrown so it reaches subscribers as
        // onError.
        return FirebaseUtils.observableForSingleValueEvent(databaseReference.child(ZONES_NODE)
            .child(zoneId))
            .map {
                try {
                    it.getValue(Zone::class.java)
                } catch (e: Exception) {
                    throw Exceptions.propagate(e)
                }
            }
    }

    override fun getLyftAccountLinkParams(isQrUnlock: Boolean, isProfile: Boolean): LyftAccountLinkParams {
        // Branch order sets precedence: isProfile wins over isQrUnlock, and the login state is
        // checked only when both are false. For example, isQrUnlock = true with isProfile = true
        // gives PROFILE.
        val screen = when {
            isProfile -> LyftAccountLinkTakeOverScreen.PROFILE
            isQrUnlock -> LyftAccountLinkTakeOverScreen.QR_UNLOCK
            userPreferences.isLoggedIn.not() -> LyftAccountLinkTakeOverScreen.LOGGED_OUT
            else -> LyftAccountLinkTakeOverScreen.ONE_TIME
        }
        // Used as an expression over the enum, this when must cover every screen, so adding a
        // screen value requires adding its config key here.
        val takeOverDataRemoteConfKey = when (screen) {
            LyftAccountLinkTakeOverScreen.QR_UNLOCK -> "scanLyftBikeTakeover"
            LyftAccountLinkTakeOverScreen.LOGGED_OUT -> "loggedOutLyftLinkingTakeover"
            LyftAccountLinkTakeOverScreen.ONE_TIME -> "automaticLyftTakeover"
            LyftAccountLinkTakeOverScreen.PROFILE -> "profileLyftTakeover"
        }

        val json = firebaseRemoteConfig.getString(takeOverDataRemoteConfKey)
        val takeOverData: LyftAccountLinkTakeOverData = try {
            // A blank string skips Gson and yields default takeover data, as does a
            // JsonParseException.
            if (json.isBlank()) LyftAccountLinkTakeOverData() else Gson().fromJson(json, object : TypeToken<LyftAccountLinkTakeOverData>() {}.type)
        } catch (e: JsonParseException) {
            LyftAccountLinkTakeOverData()
        }

        // Region and download URL are passed through as raw strings, with no validation.
        val region = firebaseRemoteConfig.getString("lyftRegion")
        val androidDownloadUrl = firebaseRemoteConfig.getString("lyftAndroidDownloadUrl")

        val lyftBannerMessageJson = firebaseRemoteConfig.getString("lyftBannerMessage")
        val lyftBannerMessage: LocalizedString = try {
            if (lyftBannerMessageJson.isNullOrBlank()) LocalizedString() else Gson().fromJson(lyftBannerMessageJson, object: TypeToken<LocalizedString>() {}.type)
        } catch (e: JsonParseException) {
            LocalizedString()
        }

        val lyftAccountLinkParams = LyftAccountLinkParams(
            takeOverData = takeOverData,
            region = region,
            appDownloadLink = androidDownloadUrl,
            bannerMessage = lyftBannerMessage,
            isAttemptingQrUnlock = isQrUnlock
        )
        // Set after construction, so the computed screen overrides any type value that came from
        // the JSON.
        lyftAccountLinkParams.takeOverData.type = screen
        return lyftAccountLinkParams
    }

    override fun listenForConnectionState() {
        // .info/connected is Firebase's built-in path reporting whether this client is connected;
        // the listener stays attached and fires on every change.
        firebaseDatabase.getReference(".info/connected")
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // A null value counts as disconnected.
                    isConnected = dataSnapshot.getValue<Boolean>(Boolean::class.java) ?: false

                    // On disconnect, force a refresh of the signed-in user's ID token
                    if (!isConnected && firebaseAuth.currentUser != null) {
                        firebaseAuth.currentUser?.getIdToken(true)
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    // Cancellation only clears the flag; no token refresh is attempted here.
                    isConnected = false
                }
            })
    }

    /**
     * Emits a single Boolean once sign-in finishes; a failed sign-in arrives as false rather than
     * onError, and the stream never calls onCompleted.
     */
    override fun signInWithCustomToken(token: String) = Observable.unsafeCreate<Boolean> { subscriber ->
        firebaseAuth.signInWithCustomToken(token).addOnCompleteListener {
            subscriber.onNext(it.isSuccessful)
        }
    }

    /**
     * Boolean flags come from the active Remote Config values and read false when a key has no
     * value.
     */
    override fun isQrToUnlockEnabled() =
        firebaseRemoteConfig.getBoolean("QrToUnlockEnabled")

    override fun isLyftAccountLinkingEnabled() =
        firebaseRemoteConfig.getBoolean("lyftLinkingEnabled")

    override fun isAddressRequired() =
        firebaseRemoteConfig.getBoolean("AddressRequired")

    override fun isProductPriceDisplayWithTax() =
        firebaseRemoteConfig.getBoolean("ProductPriceDisplayWithTaxes")

    /**
     * Returns the raw configured string, with no URL validation.
     */
    override fun reportFormUrl(): String {
        return firebaseRemoteConfig.getString("ReportFormURL")
    }

    override fun isTransitOnMapEnabled() =
        firebaseRemoteConfig.getBoolean("TransitOnMap")

    override fun canShowLyftAccountLinkingBanner() =
        firebaseRemoteConfig.getBoolean("showLyftMapBanner")

    override fun observeLyftAccountLinkParams(isQrUnlock: Boolean, isProfile: Boolean): Observable<LyftAccountLinkParams> {
        // The params are computed when this method is called, not when the observable is
        // subscribed, so later config changes are not reflected.
        return Observable.just(getLyftAccountLinkParams(isQrUnlock, isProfile))
    }

    /**
     * Reports true only when the node holds Boolean true; a missing node, false or a non-boolean
     * value all report false.
     */
    private val mGetUserMobileUnlockFlag = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.value is Boolean && dataSnapshot.value as Boolean) {
                mMobileUnlockEntitlementListener?.onSuccess(true)
            } else {
                mMobileUnlockEntitlementListener?.onSuccess(false)
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {
            // A cancelled read, such as a permission denial, is reported as a failure rather than
            // as false.
            mMobileUnlockEntitlementListener?.onFailure()
        }
    }
}
