/*
 * Keeps the signed-in member's account, rental state, counters and many one-time UI flags in the
 * SharedPreferences file named by PREFERENCES_NAME. Whole objects are stored as JSON through the
 * inherited fromJson/toJson, and plain values go through the apply/get extension helpers. Changes
 * to the member and to the open-rental list are pushed through Rx subjects, and a closed rental
 * that arrives after the open list was emptied is announced once on lastNotTrackedClosedRental.
 * logIn must store the access token before the member, because the member setter ignores a
 * non-null member while no token is stored; logOut clears both and resets most other state.
 */
package com.garvatro.citibike.prefs

import android.content.Context
import android.provider.Settings
import com.garvatro.citibike.R
import com.garvatro.citibike.threadSafeMutableLazy
import com.garvatro.citibike.api.model.AccountBillingResponse
import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.api.model.ClosedRentalStatistics
import com.garvatro.citibike.api.model.GroupRide
import com.garvatro.citibike.api.model.LoginResponse
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.api.model.OpenRental
import com.garvatro.citibike.api.model.TaxRegion
import com.garvatro.citibike.dagger.ForApplication
import com.garvatro.citibike.extensions.applyBoolean
import com.garvatro.citibike.extensions.applyLong
import com.garvatro.citibike.extensions.applyString
import com.garvatro.citibike.extensions.emptyJson
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.fileExists
import com.garvatro.citibike.extensions.getLong
import com.garvatro.citibike.extensions.getString
import com.garvatro.citibike.extensions.orElse
import com.garvatro.citibike.services.RideTrackingService
import com.garvatro.citibike.ui.bikeangelsignup.BikeAngelSignupMVP
import com.garvatro.citibike.ui.changepassword.ChangePasswordMVP
import com.garvatro.citibike.ui.favorites.FavoriteStationIds
import com.garvatro.citibike.ui.main.MainMVP
import com.garvatro.citibike.ui.main.RideDataModel
import com.garvatro.citibike.ui.menu.cropimage.CropImageActivity
import com.garvatro.citibike.ui.menu.mvp.LastRideDetailMVP
import com.garvatro.citibike.ui.menu.mvp.MenuMVP
import com.garvatro.citibike.ui.menu.mvp.ProfileMVP
import com.garvatro.citibike.ui.menu.mvp.RideDetailMVP
import com.garvatro.citibike.ui.menu.mvp.RideHistoryMVP
import com.garvatro.citibike.ui.registration.payment.PaymentMVP
import com.garvatro.citibike.ui.registration.signup.loginpurchase.LoginPurchaseMVP
import com.garvatro.citibike.ui.rewardplan.RewardPlanNumberMVP
import com.garvatro.citibike.ui.wrenchreport.WrenchReportMVP
import com.google.gson.Gson
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import siftscience.android.Sift
import java.util.Date
import java.util.UUID
import kotlin.math.abs

/**
 * One instance serves as the model for many screens through the MVP interfaces it implements, so
 * every screen reads and writes the same keys.
 */
open class UserPreferences(
        @ForApplication private val context : Context,
        gson : Gson
) : BasePreferences(context, gson, PREFERENCES_NAME),
        PaymentMVP.UserModel,
        LoginPurchaseMVP.UserModel,
        MainMVP.MainModel,
        RewardPlanNumberMVP.Model,
        WrenchReportMVP.Model,
        ProfileMVP.Model,
        RideHistoryMVP.Model,
        MenuMVP.Model,
        LastRideDetailMVP.Model,
        RideDetailMVP.Model,
        RideDataModel,
        ChangePasswordMVP.Model,
        BikeAngelSignupMVP.Model {

    /**
     * A PublishSubject does not replay, so only subscribers attached before a member change
     * receive it.
     */
    private val memberChangeSubject : PublishSubject<Member?> = PublishSubject.create()
    /**
     * Being lazy, the main-thread wrapper is built once on first access and then shared by all
     * subscribers.
     */
    val memberChange : Observable<Member?> by lazy {
        memberChangeSubject.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This must stay lazy because the subject it wraps is declared further down; an eager
     * initializer would run before that field is set and read null.
     */
    override val lastNotTrackedClosedRental : Observable<ClosedRental> by lazy {
        lastNotTrackedClosedRentalSubject.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Seeded with an empty list rather than the stored rentals, and it replays its latest value to
     * each new subscriber; it changes only through the openRentals setter.
     */
    private val openRentalsChangeSubject : BehaviorSubject<List<OpenRental>> = BehaviorSubject.create(emptyList())
    private val lastNotTrackedClosedRentalSubject : PublishSubject<ClosedRental> = PublishSubject.create()

    /**
     * Starts true and becomes false when openRentals changes to an empty list. While it is false,
     * the next lastClosedRental with a new rentalId is emitted and the flag returns to true, so
     * each emptying of the open list produces at most one emission.
     */
    private var previousOpenRentalsTracked : Boolean = true

    /**
     * The initializer decodes the stored member JSON; the member setter updates both this
     * in-memory value and the stored copy so they stay in step.
     */
    private var memberInternal: Member? by threadSafeMutableLazy {
        fromJson<Member>(MEMBER_DATA)
    }

    /**
     * Decodes the favorites JSON on every read; a missing object or missing id list both give an
     * empty list.
     */
    val favoritesIds : List<String>
        get() {
            val favorites : FavoriteStationIds? = fromJson<FavoriteStationIds>(FAVORITES_CACHE)
            return favorites?.favoriteStationIds?.toList() ?: emptyList()
        }



    /**
     * Each read decodes a fresh object, with a default GroupRide when nothing is stored, so
     * changes to the returned object persist only when it is assigned back.
     */
    override var groupRide : GroupRide
        get() = fromJson<GroupRide>(GROUP_RIDE) ?: GroupRide()
        set(value) = toJson(GROUP_RIDE, value)

    override var lastClosedRental : ClosedRental
        get() = fromJson<ClosedRental>(LAST_CLOSED_RENTAL) ?: ClosedRental()
        set(value) {
            // Reading lastClosedRental here decodes the stored value, so this comparison must run
            // before toJson below overwrites it. Example: open rentals went from [A] to [] (flag
            // false), stored id "W", new id "X" gives one emission of X and the flag becomes true;
            // setting "X" again emits nothing.
            if (lastClosedRental.rentalId != value.rentalId && !previousOpenRentalsTracked) {
                previousOpenRentalsTracked = true
                lastNotTrackedClosedRentalSubject.onNext(value)
            }
            toJson(LAST_CLOSED_RENTAL, value)
        }

    override var lastEndedRental : ClosedRental
        get() = fromJson<ClosedRental>(LAST_ENDED_RENTAL) ?: ClosedRental()
        set(value) = toJson(LAST_ENDED_RENTAL, value)

    override var openRentals : List<OpenRental>
        get() = fromJson<List<OpenRental>>(OPEN_RENTALS) ?: emptyList()
        set(value) {
            // List equality compares element by element with each OpenRental's equals. Subscribers
            // are notified only on a real change, but the value is written every time.
            if (openRentals != value) {
                openRentalsChangeSubject.onNext(value)
                // An empty list sets the flag to false, which arms the one-time emission in the
                // lastClosedRental setter.
                previousOpenRentalsTracked = value.isNotEmpty()
            }
            toJson(OPEN_RENTALS, value)
        }

    /**
     * Null when no statistics were stored; values are written only through setRentalStatistics.
     */
    override val rentalStatistics : ClosedRentalStatistics?
        get() = fromJson<ClosedRentalStatistics>(RENTAL_STATISTICS)

    override var taxRegion: TaxRegion?
        get() = fromJson<TaxRegion>(TAX_REGION)
        set(value) = toJson(TAX_REGION, value)

    override var userBillingInfo: AccountBillingResponse?
        get() = fromJson<AccountBillingResponse>(BILLING_INFO)
        set(value) = toJson(BILLING_INFO, value)

    /**
     * asObservable hides the subject; there is no observeOn, so values arrive on whatever thread
     * called the openRentals setter.
     */
    override fun observeOpenRentals() : Observable<List<OpenRental>> = openRentalsChangeSubject.asObservable()

    override var member : Member?
        get() {
            // A cached member is hidden while no access token is stored, so callers never see
            // account data after the token is cleared.
            return if (isLoggedIn) {
                memberInternal
            } else {
                null
            }
        }
        set(member) {
            // Storing a non-null member without a token is silently dropped; null is always
            // accepted, which lets logOut clear the member in any order relative to the token.
            if (!isLoggedIn && member != null) {
                return
            }
            this.memberInternal = member
            // Subscribers are notified before the JSON is written; memberChange observers receive
            // it later on the main thread.
            memberChangeSubject.onNext(member)
            toJson(MEMBER_DATA, member)
        }

    var memberUpdateTimestamp : Long
        get() = preferences.getLong(MEMBER_DATA_UPDATE_TIMESTAMP)
        set(timestamp) {
            preferences.applyLong(MEMBER_DATA_UPDATE_TIMESTAMP, timestamp)
        }

    /**
     * The token is stored first so that isLoggedIn is true when member is assigned. If the
     * response has no token, the member assignment is ignored and member reads back as null.
     */
    override fun logIn(loginResponse : LoginResponse) {
        setAccessToken(loginResponse.memberAccessToken?.accessToken)
        member = loginResponse.member
        Sift.setUserId(member?.id)
        // The profile-picture flag is derived from whether a cropped image file for this member id
        // already exists locally.
        member?.id?.let { memberId -> hasProfilePicture = context.fileExists(CropImageActivity.getMemberFileName(memberId)) }
    }

    /**
     * Resets rental state, token, member, billing, favorites and feature flags. Setting
     * openRentals and member here still goes through their setters, so subscribers to those
     * streams see the empty list and the null member.
     */
    fun logOut() {
        previousOpenRentalsTracked = true
        // Set to false on logout, although the stored value reads as true when absent.
        hasCompleteUnlockOnboarding = false
        userViewedUnlockMethod = false
        openRentals = emptyList()
        lastClosedRental = ClosedRental()
        lastEndedRental = ClosedRental()
        setRentalStatistics(ClosedRentalStatistics())
        setAccessToken(null)
        memberUpdateTimestamp = 0
        member = null
        userBillingInfo = null
        favoritesCache = emptyJson()
        Sift.unsetUserId()
        // Ride-insight tracking is cancelled only when the build resource enables that feature.
        if (context.resources.getBoolean(R.bool.ride_insight_enabled)) {
            RideTrackingService.cancelRideInsightTracking(context)
        }
        isHiddenFeaturesEnabled = false
        hasProfilePicture = false
    }

    /**
     * A missing, empty or whitespace-only token all count as logged out.
     */
    override val isLoggedIn: Boolean get() = !accessToken.isBlank()

    /**
     * Falls back from the username to the part of the email before the first "@", then to an empty
     * string when there is no member.
     */
    override val username: String get() {
        return member?.username
                ?: member?.email?.split("@")?.firstOrNull()
                ?: ""
    }

    override val memberId: String get() {
        return member?.id ?: emptyString()
    }

    /**
     * The id is generated on the first read that finds an empty stored string and then returned
     * from storage on every later read.
     */
    override val deviceId: String get() {
        if (preferences.getString(DEVICE_ID) == "")
            generateDeviceId()
        return preferences.getString(DEVICE_ID)
    }

    /**
     * Creates a device ID and saves it in SharedPreferences
     */
    private fun generateDeviceId() {
        // Prefers the platform ANDROID_ID; when that is null it stores the absolute value of a
        // random UUID's high 64 bits as a decimal string.
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (deviceId != null)
            preferences.applyString(DEVICE_ID, deviceId)
        else
            preferences.applyString(DEVICE_ID, abs(UUID.randomUUID().mostSignificantBits).toString())
    }

    override val accessToken: String get() {
        // Empty string when no token is stored, which isLoggedIn treats as logged out.
        return preferences.getString(ACCESS_TOKEN, emptyString()) ?: ""
    }

    override fun setAccessToken(accessToken: String?) {
        preferences.applyString(ACCESS_TOKEN, accessToken)
    }

    override fun hasOpenRental(): Boolean = !openRentals.isEmpty()

    /**
     * Only the first open rental decides the type; no rental or a null isSmartBikeRental gives
     * null.
     */
    fun getOpenRentalType() : String? {
        return when (openRentals.getOrNull(0)?.isSmartBikeRental) {
            true -> "lockable"
            false -> "dockable"
            else -> null
        }
    }

    /**
     * True when either the last closed or the last ended rental has a non-empty rentalId.
     */
    override fun hasLastRental(): Boolean = !(lastClosedRental.rentalId.isNullOrEmpty() && lastEndedRental.rentalId.isNullOrEmpty())

    override fun setRentalStatistics(closedRentalStatistics: ClosedRentalStatistics) {
        toJson(RENTAL_STATISTICS, closedRentalStatistics)
    }

    override var lastWrenchReportRentalId: String?
        get() = preferences.getString(LAST_WRENCH_REPORT_RENTAL_ID)
        set(rentalId) {
            preferences.applyString(LAST_WRENCH_REPORT_RENTAL_ID, rentalId)
        }

    /**
     * Read-once value: the getter returns what is stored and immediately stores "", so a second
     * read returns an empty string.
     */
    var resetEmail:String
        get() {
            val value = preferences.getString(RESET_EMAIL)
            resetEmail = ""
            return value
        }
        set(value) = preferences.applyString(RESET_EMAIL,value)

    override fun isOrganicTakeOverSeen(takeOverName: String): Boolean {
        // Blank names count as already seen, so a takeover without a name is never reported as
        // unseen.
        return if (takeOverName.isBlank()) true else preferences.getStringSet(ORGANIC_TAKE_OVER_NAMES, emptySet()).orElse(emptySet()).contains(takeOverName)
    }

    override fun addOrganicTakeOverSeen(takeOverName: String) {
        // The stored set is copied into a new HashSet before writing, because a set returned by
        // getStringSet must not be modified in place and the write needs a new instance to be
        // saved. An id already present returns early without writing.
        val items = preferences.getStringSet(ORGANIC_TAKE_OVER_NAMES, emptySet()).orElse(mutableSetOf())
        if (items.contains(takeOverName)) return
        val newItems = HashSet(items)
        newItems.add(takeOverName)
        preferences.edit().putStringSet(ORGANIC_TAKE_OVER_NAMES, newItems).apply()
    }

    override fun getSystemAlertSeen(): Set<String> {
        // Returns the stored set itself, so callers should treat it as read-only.
        return preferences.getStringSet(SYSTEM_ALERT_IDS, emptySet()).orElse(mutableSetOf())
    }

    override fun addSystemAlertSeen(id: String) {
        val items = preferences.getStringSet(SYSTEM_ALERT_IDS, emptySet()).orElse(mutableSetOf())
        if (items.contains(id)) return
        val newItems = HashSet(items)
        newItems.add(id)
        preferences.edit().putStringSet(SYSTEM_ALERT_IDS, newItems).apply()
    }

    /**
     * Plain membership check; unlike takeovers, a blank id is only seen once it has been added.
     */
    override fun isQrUnlockZoneSeen(id: String): Boolean {
        return preferences.getStringSet(QR_UNLOCK_ZONE_IDS, emptySet()).orElse(mutableSetOf()).contains(id)
    }

    /**
     * Same copy-then-write pattern as addOrganicTakeOverSeen, keyed by QR unlock zone id.
     */
    override fun addQrUnlockZoneSeen(id: String) {
        val items = preferences.getStringSet(QR_UNLOCK_ZONE_IDS, emptySet()).orElse(mutableSetOf())
        if (items.contains(id)) return
        val newItems = HashSet(items)
        newItems.add(id)
        preferences.edit().putStringSet(QR_UNLOCK_ZONE_IDS, newItems).apply()
    }

    override var rateAppMessageShown : Boolean
        get() = preferences.getBoolean(HAS_VIEWED_RATE_APP_MESSAGE, false)
        set(rateAppMessageShown) {
            preferences.applyBoolean(HAS_VIEWED_RATE_APP_MESSAGE, rateAppMessageShown)
        }

    override var insightsOnboardingShown : Boolean
        get() {
            // Reading has a side effect: while ride insight is enabled the flag is stored as true
            // first, so this getter then returns true.
            if (isRideInsightEnabled) {
                insightsOnboardingShown = true
            }
            return preferences.getBoolean(HAS_VIEWED_INSIGHTS_ONBOARDING, false)
        }
        set(insightOnboardingShown) {
            preferences.applyBoolean(HAS_VIEWED_INSIGHTS_ONBOARDING, insightOnboardingShown)
        }
    override var groupRideOnboardingShown : Boolean
        get() {
            return preferences.getBoolean(HAS_VIEWED_GROUP_RIDE_ONBOARDING, false)
        }
        set(groupRideOnboardingShown) {
            preferences.applyBoolean(HAS_VIEWED_GROUP_RIDE_ONBOARDING, groupRideOnboardingShown)
        }
    override var docklessBikeTutorialShown : Boolean
        get() {
            return preferences.getBoolean(HAS_VIEWED_DOCKLESS_BIKE_TUTORIAL, false)
        }
        set(isDocklessShown) {
            preferences.applyBoolean(HAS_VIEWED_DOCKLESS_BIKE_TUTORIAL, isDocklessShown)
        }

    override var docklessBikeAlertShown : Boolean
        get() {
            return preferences.getBoolean(HAS_VIEWED_DOCKLESS_BIKE_ALERT, false)
        }
        set(isDocklessAlertShown) {
            preferences.applyBoolean(HAS_VIEWED_DOCKLESS_BIKE_ALERT, isDocklessAlertShown)
        }

    /**
     * Reads as true when never stored, so the first enabling of the layer is detected until false
     * is written.
     */
    override var bikeAngelMapLayerEnabledFirstTime : Boolean
        get() = preferences.getBoolean(HAS_ENABLED_BIKE_ANGELS_MAP_LAYER_FIRST_TIME, true)
        set(firstTime) {
            preferences.applyBoolean(HAS_ENABLED_BIKE_ANGELS_MAP_LAYER_FIRST_TIME, firstTime)
        }

    val isOnBoardingShown: Boolean
        get() = preferences.getBoolean(ONBOARDING_SHOWN, false)

    fun setOnBoardingShown() {
        preferences.applyBoolean(ONBOARDING_SHOWN, true)
    }

    override fun needsFirstKey(): Boolean {
        // With no member, or while logged out, a first key is treated as needed.
        return member?.isNeedsFirstKey ?: true
    }

    /**
     * The field code comes from a string resource; a missing field reads as "0", and a value that
     * is not an integer also yields 0.
     */
    override val rewardPlanPoints: Int get() {
        val points = context.getString(R.string.reward_plan_points_code)
        val points_str = member?.additionalFields?.find { it?.code == points }?.value ?: "0"
        return try { points_str.toInt() } catch(e: NumberFormatException) { 0 }
    }

    override val rewardPlanNumber: String? get() {
        val number_str = context.getString(R.string.reward_plan_code)
        return member?.additionalFields?.find { it?.code == number_str }?.value
    }

    override val isBikeAngel: Boolean get() {
        // Elvis binds tighter than ==, so this is (value ?: "false") == "true": only the exact
        // text "true" makes the member a Bike Angel, and a missing field gives false.
        return member?.additionalFields?.find { it?.code == "bike-angels"}?.value ?: "false" == "true"
    }


    /**
     * Both the build resource flag and the stored choice must be true; the setter also stores
     * false whenever the resource flag is off.
     */
    override var isRideInsightEnabled : Boolean
        get() = context.resources.getBoolean(R.bool.ride_insight_enabled) &&
                preferences.getBoolean(RIDE_INSIGHT_ENABLED, false)
        set(rideInsightEnabled) {
            preferences.applyBoolean(RIDE_INSIGHT_ENABLED, context.resources.getBoolean(R.bool.ride_insight_enabled) && rideInsightEnabled)
        }

    override var isSyncWithHealthConnectEnabled : Boolean
        get() {
            return preferences.getBoolean(SYNC_WITH_HEALTH_CONNECT, false)
        }
        set(value) {
            preferences.applyBoolean(SYNC_WITH_HEALTH_CONNECT, value)
        }

    var favoritesCache : String
        get() = preferences.getString(FAVORITES_CACHE, emptyJson()).orElse(emptyJson())
        set(cache) = preferences.applyString(FAVORITES_CACHE, cache)

    override var skipCheckLogin : Boolean
        get() = preferences.getBoolean(SKIP_CHECK_LOGIN, false)
        set(isSkip) = preferences.applyBoolean(SKIP_CHECK_LOGIN, isSkip)

    override var isHiddenFeaturesEnabled : Boolean
        get() = preferences.getBoolean(HIDDEN_FEATURES, false)
        set(isEnabled) {
            preferences.applyBoolean(HIDDEN_FEATURES, isEnabled)
        }

    /**
     * The first read that finds 0 stores the current time, so every later read returns that same
     * first-launch moment.
     */
    override val firstAppLaunch: Long?
        get() {
            if (preferences.getLong(FIRST_APP_LAUNCH) == 0L) preferences.applyLong(FIRST_APP_LAUNCH, Date().time)
            return preferences.getLong(FIRST_APP_LAUNCH)
        }

    override val isPartial: Boolean
        get() {
            return member?.isPartial ?: false
        }

    var hasProfilePicture: Boolean
        get() = preferences.getBoolean(HAS_PROFILE_PICTURE, false)
        set(hasProfilePicture) = preferences.applyBoolean(HAS_PROFILE_PICTURE, hasProfilePicture)

    override var profileImageLastUpdate: Long
        get() = preferences.getLong(PROFILE_IMAGE_LAST_UPDATE, 0L)
        set(time) = preferences.applyLong(PROFILE_IMAGE_LAST_UPDATE, time)

    override var isHowToEndRideDialogSeen : Boolean
        get() {
            return preferences.getBoolean(HOW_TO_END_RIDE_SEEN, false)
        }
        set(isSeen) = preferences.applyBoolean(HOW_TO_END_RIDE_SEEN, isSeen)

    override var bikeAngelSignupFlag: Boolean
        get() {
            return preferences.getBoolean(BA_SIGNUP_FLAG, false)
        }
        set(isBA) {
            preferences.applyBoolean(BA_SIGNUP_FLAG, isBA)
        }
    /**
     * When the user never chose, the default comes from a build resource rather than a fixed
     * value.
     */
    override var isMetric : Boolean
        get() = preferences.getBoolean(IS_METRIC, context.resources.getBoolean(R.bool.distance_units_default_metric))
        set(isMetric) = preferences.applyBoolean(IS_METRIC, isMetric)

    /**
     * Reads as true until something stores false.
     */
    override var isFirstEverAppSession: Boolean
        get() = preferences.getBoolean(IS_FIRST_EVER_APP_SESSION, true)
        set(isFirst) = preferences.applyBoolean(IS_FIRST_EVER_APP_SESSION, isFirst)

    /**
     * Reads as true when absent, but logOut stores false explicitly.
     */
    override var hasCompleteUnlockOnboarding: Boolean
        get() = preferences.getBoolean(HAS_COMPLETED_UNLOCK_ONBOARDING, true)
        set(hasCompletedUnlockOnboarding) = preferences.applyBoolean(HAS_COMPLETED_UNLOCK_ONBOARDING, hasCompletedUnlockOnboarding)

    override var userViewedUnlockMethod: Boolean
        get() = preferences.getBoolean(USER_VIEWED_UNLOCK_METHOD, false)
        set(userViewedUnlockMethod) = preferences.applyBoolean(USER_VIEWED_UNLOCK_METHOD, userViewedUnlockMethod)

    override val hasPassword: Boolean
        get() = member?.hasPassword ?: false

    var lastAppSessionEndTimestamp: Long
        get() = preferences.getLong(LAST_APP_SESSION_END_TIMESTAMP, System.currentTimeMillis())
        set(time) = preferences.applyLong(LAST_APP_SESSION_END_TIMESTAMP, time)

    override var accountLinkOneTimeTakeOverSeen: Boolean
        get() = preferences.getBoolean(LYFT_ACCOUNT_LINK_TAKEOVER_SEEN, false)
        set(isSeen) = preferences.applyBoolean(LYFT_ACCOUNT_LINK_TAKEOVER_SEEN, isSeen)

    override var accountLinkingBannerHasBeenDismissed: Boolean
        get() = preferences.getBoolean(LYFT_ACCOUNT_LINK_BANNER_HAS_BEEN_DISMISSED, false)
        set(isSeen) = preferences.applyBoolean(LYFT_ACCOUNT_LINK_BANNER_HAS_BEEN_DISMISSED, isSeen)

    /**
     * These strings are the stored keys; renaming one leaves data saved under the old key
     * unreadable.
     */
    companion object {
        private val TAG = UserPreferences::class.java.simpleName

        /**
         * Shared preferences name
         */
        @JvmField
        val PREFERENCES_NAME = "user"
        private val MEMBER_DATA = "member"
        private val LAST_CLOSED_RENTAL = "last_closed_rental"
        private val LAST_ENDED_RENTAL = "last_ended_rental"
        private val OPEN_RENTALS = "open_rentals"
        private val RENTAL_STATISTICS = "rental_statistics"
        private val LAST_WRENCH_REPORT_RENTAL_ID = "last_wrench_report_rental_id"
        private val ACCESS_TOKEN = "access_token"
        private val ORGANIC_TAKE_OVER_NAMES = "organic_take_over_names"
        private val SYSTEM_ALERT_IDS = "system_alert_ids"
        private val QR_UNLOCK_ZONE_IDS = "qr_unlock_zone_ids"
        private val LYFT_ACCOUNT_LINK_TAKEOVER_SEEN = "lyft_account_link_takeover_seen"
        private val LYFT_ACCOUNT_LINK_BANNER_HAS_BEEN_DISMISSED = "lyft_account_link_banner_has_been_dismissed"
        private val HAS_VIEWED_RATE_APP_MESSAGE = "has_viewed_rate_app_message"
        private val HAS_VIEWED_DOCKLESS_BIKE_TUTORIAL = "has_viewed_dockless_bike_tutorial"
        private val HAS_VIEWED_DOCKLESS_BIKE_ALERT = "has_viewed_dockless_bike_alert"
        private val HAS_VIEWED_GROUP_RIDE_ONBOARDING = "has_viewed_group_ride_onboarding"
        private val HAS_VIEWED_INSIGHTS_ONBOARDING = "has_viewed_insights_onboarding"
        private val HAS_ENABLED_BIKE_ANGELS_MAP_LAYER_FIRST_TIME = "has_enabled_bike_angels_map_layer_first_time"
        private val FAVORITES_CACHE = "favorites_cache"
        private val RIDE_INSIGHT_ENABLED = "ride_insight_enabled"
        private val SYNC_WITH_HEALTH_CONNECT = "sync_with_health_connect"
        private val ONBOARDING_SHOWN = "onboarding_shown"
        private val SKIP_CHECK_LOGIN = "skip_check_login"
        private val HIDDEN_FEATURES = "hidden_features"
        private val FIRST_APP_LAUNCH = "first_app_launch_long"
        private val HAS_PROFILE_PICTURE = "has_profile_picture"
        private val PROFILE_IMAGE_LAST_UPDATE = "profile_image_last_update"
        private val HOW_TO_END_RIDE_SEEN = "how_to_end_ride_seen"
        private val BA_SIGNUP_FLAG = "bike_angel_signup_flag"
        private val IS_METRIC = "is_metric"
        private val DEVICE_ID = "device_id"
        private val GROUP_RIDE = "group_ride"
        private val RESET_EMAIL = "reset_email"
        private val IS_FIRST_EVER_APP_SESSION = "is_first_ever_app_session"
        private val HAS_COMPLETED_UNLOCK_ONBOARDING = "has_completed_unlock_onboarding"
        private val TAX_REGION = "tax_region"
        private val BILLING_INFO = "billing_info"
        private val MEMBER_DATA_UPDATE_TIMESTAMP = "member_data_update_timestamp"
        private val LAST_APP_SESSION_END_TIMESTAMP = "last_app_session_end_timestamp"
        private val USER_VIEWED_UNLOCK_METHOD = "user_viewed_unlock_method"
    }
}
