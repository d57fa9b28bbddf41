/*
 * Sends user properties and events to Firebase Analytics and keeps the Analytics and Crashlytics
 * user ids in step. logUserAttributes gathers values from the member record, preferences,
 * controllers and device checks, and stores each one under its display name with spaces turned
 * into underscores. clearUserData removes those same names and blanks both ids. The event methods
 * build a Bundle and log it under a fixed or caller-given name. The two unlock events read the
 * shared values in AppSessionAnalyticsParameters, so those values must be filled in before either
 * event is logged.
 */
package com.garvatro.citibike.helpers.analytics

import android.Manifest
import android.content.Context
import android.os.Bundle
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.extensions.toIntString
import com.garvatro.citibike.extensions.toLogString
import com.garvatro.citibike.helpers.GeneralAnalyticsConstants
import com.garvatro.citibike.helpers.GeneralAnalyticsControllerImpl
import com.garvatro.citibike.helpers.LocationHelper
import com.garvatro.citibike.helpers.PermissionChecker
import com.garvatro.citibike.prefs.MapPreferences
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.push.PushManager
import com.garvatro.citibike.tools.Tester
import com.garvatro.citibike.ui.map.ResProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mapbox.geojson.Point
import java.util.HashMap
import java.util.Locale

open class FirebaseEventHelper(
    private val context: Context,
    val userPreferences: UserPreferences,
    val mapPreferences: MapPreferences,
    val resProvider: ResProvider,
    val userController: UserController,
    val locationHelper : LocationHelper,
    val permissionChecker: PermissionChecker,
) {

    /**
     * Both handles are fetched once per helper instance and used by every method below.
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private val firebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Removes the same eighteen property names, in the same order, that logUserAttributes sets, so
     * a name added there has to be added here as well or it outlives the user.
     */
    fun clearUserData() {
        with(firebaseAnalytics) {
            setUserId(null)
            removeUserProperty(this, "Registration Date")
            removeUserProperty(this, "Bike Lanes")
            removeUserProperty(this, "Ride Insights")
            removeUserProperty(this, "Push Notifications")
            removeUserProperty(this, "Membership Status")
            removeUserProperty(this, "Health App Sync")
            removeUserProperty(this, "Product Type")
            removeUserProperty(this, "Is Bike Angel")
            removeUserProperty(this, "Has Profile Pic")
            removeUserProperty(this, "Is Logged In")
            removeUserProperty(this, "App Language")
            removeUserProperty(this, "Linked Mileage Plan")
            removeUserProperty(this, "First App Launch")
            removeUserProperty(this, "Location Services")
            removeUserProperty(this, "Bike Angel Layer")
            removeUserProperty(this, "Subscription duration")
            removeUserProperty(this, "Auto Renew")
            removeUserProperty(this, "Has Camera Permissions")

        }
        // Crashlytics gets an empty id rather than null, while Analytics is cleared with null
        // above.
        firebaseCrashlytics.setUserId("")    }

    /**
     * Sets both user ids first, then writes one property per attribute, flattening booleans
     * through toIntString so every value reaches Firebase as a string.
     */
    fun logUserAttributes(member: Member) {
        setUserId(member.id)
        addUserAttribute("Registration Date", member.memberSinceMs.toString())
        addUserAttribute("Bike Lanes", mapPreferences.bikeLaneLayerEnabled.toIntString())
        addUserAttribute("Ride Insights", member.rideInsightsEnabled.toIntString())
        addUserAttribute(
            "Push Notifications",
            PushManager.areNotificationsEnabled(context).toIntString()
        )
        addUserAttribute(
            "Membership Status",
            GeneralAnalyticsControllerImpl.getMembershipStatus(member.currentSubscription?.status)
        )
        addUserAttribute(
            "Health App Sync",
            userPreferences.isSyncWithHealthConnectEnabled.toIntString()
        )
        addUserAttribute("Product Type", member.currentSubscriptionId)
        addUserAttribute("Is Bike Angel", userPreferences.isBikeAngel.toIntString())
        addUserAttribute("Has Profile Pic", userPreferences.hasProfilePicture.toIntString())
        addUserAttribute("Is Logged In", userPreferences.isLoggedIn.toIntString())
        // The language code is upper-cased with the device locale before it is stored.
        addUserAttribute("App Language", resProvider.getLanguage().uppercase(Locale.getDefault()))
        addUserAttribute("Linked Mileage Plan", userController.hasMileagePlan().toIntString())
        addUserAttribute("First App Launch", userPreferences.firstAppLaunch.toString())
        addUserAttribute(
            "Location Services",
            if (locationHelper.isLocationServiceEnabled()) "On" else "Off"
        )
        addUserAttribute("Bike Angel Layer", mapPreferences.bikeAngelLayerEnabled.toIntString())
        addUserAttribute(
            "Subscription duration",
            member.currentSubscription?.numberOfDays.toString()
        )
        addUserAttribute(
            "Auto Renew",
            GeneralAnalyticsControllerImpl.getRenewalAttribute(member.subscriptionRenewalConfiguration)
        )
        addUserAttribute(
            "Has Camera Permissions",
            permissionChecker.checkPermission(Manifest.permission.CAMERA).toIntString()
        )
    }

    /**
     * Applies each user-property change before logging the event, so the event is recorded after
     * the new properties are set. Keys get the same underscore formatting as attributes, and
     * values are stored through toString.
     */
    fun logUserPreferenceEvent(
        eventName: String,
        analyticsBundle: Bundle = Bundle(),
        userPropChanges: HashMap<String, Any>? = null
    ) {
        Tester.isTesting

        userPropChanges?.entries?.forEach { (key, value) ->
            firebaseAnalytics.setUserProperty(key.formatAttribute(), value.toString())
        }

        firebaseAnalytics.logEvent(eventName, analyticsBundle)
    }

    /**
     * Same flow as logUserPreferenceEvent, except that each property holds a list joined with the
     * default ", " separator, so ["A", "B"] becomes "A, B".
     */
    fun logUserPreferenceFavoriteListEvent(
        eventName: String,
        bundle: Bundle = Bundle(),
        userProperties: HashMap<String, List<String>>
    ) {
        Tester.isTesting

        userProperties.entries.forEach { (key, value) ->
            firebaseAnalytics.setUserProperty(key.formatAttribute(), value.joinToString())
        }

        firebaseAnalytics.logEvent(eventName, bundle)
    }

    /**
     * Passes the bundle through unchanged, so the caller's keys must already be in their final
     * form.
     */
    fun logGeneralEvent(
        eventName: String,
        bundle: Bundle = Bundle(),
    ) {
        Tester.isTesting
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    /**
     * Logs under a fixed event name with the pass id and type stored as Pass_ID and Pass_Type.
     */
    fun logCreateAccountEvent(passId: String, passType: String) {
        val params = Bundle().apply {
            putString("Pass ID".formatAttribute(), passId)
            putString("Pass Type".formatAttribute(), passType)
        }
        firebaseAnalytics.logEvent("action_create_account_emailphone", params)
    }

    fun logECommerceEvent(
        passId: String,
        purchaseType: GeneralAnalyticsConstants.PurchaseType,
        passType: String,
        totalValueInCents: Double,
        totalTax: Double,
        transactionId: String,
        numberOfPassengers: Int,
        location: Point?,
        isFirstEverAppSession: Boolean,
        currency: String,
    ) {
        // Lower-case keys such as transaction_id, currency, value and tax are passed as written,
        // while the display-name keys go through formatAttribute.
        val params = Bundle().apply {
            putString("transaction_id", transactionId)
            putString("currency", currency)
            // Converts cents to whole currency units, so a total of 1250 is logged as 12.5; tax is
            // divided the same way.
            putDouble("value", totalValueInCents / 100.0)
            putDouble("tax", totalTax / 100.0)
            putString("number_of_passengers", numberOfPassengers.toString())
            // A null location stores a null string under this key.
            putString("location", location?.toLogString())
            putString("Payment Type".formatAttribute(), "Credit Card")
            putString("Purchase Type".formatAttribute(), purchaseType.value)
            putString("Pass Type".formatAttribute(), passType)
            putString("Pass ID".formatAttribute(), passId)
            putBoolean("First Session".formatAttribute(), isFirstEverAppSession)
        }

        firebaseAnalytics.logEvent("purchase", params)
    }

    /**
     * Reads all three session values at the moment of the call, so the purchase and unlock
     * timestamps must be recorded before this is logged.
     */
    fun logUnlockInFirstEverAppSession() {
        val params = Bundle().apply {
            putString(
                "Number of ride code display".formatAttribute(),
                AppSessionAnalyticsParameters.getNumberOfRideCodeScreenViews()
            )
            putString("Purchase occurred in session".formatAttribute(), AppSessionAnalyticsParameters.didPurchaseOccur())
            putString(
                "Time between purchase and unlock".formatAttribute(),
                AppSessionAnalyticsParameters.getPurchaseToUnlockTime()
            )
        }
        firebaseAnalytics.logEvent("trigger_unlock_on_first_session", params)
    }

    /**
     * Like the first-session event but without the purchase-occurred flag.
     */
    fun logUnlockInFirstPurchaseSession() {
        val params = Bundle().apply {
            putString(
                "Number of ride code display".formatAttribute(),
                AppSessionAnalyticsParameters.getNumberOfRideCodeScreenViews()
            )
            putString(
                "Time between purchase and unlock".formatAttribute(),
                AppSessionAnalyticsParameters.getPurchaseToUnlockTime()
            )
        }
        firebaseAnalytics.logEvent("trigger_unlock_after_first_buy", params)
    }

    /**
     * Helper functions
     */

    private fun removeUserProperty(instance: FirebaseAnalytics, key: String) {
        // Setting a property to null is how Firebase Analytics clears it.
        instance.setUserProperty(key.formatAttribute(), null)
    }

    /**
     * A null value clears the property in the same way as removeUserProperty.
     */
    private fun addUserAttribute(key: String, value: String?) {
        firebaseAnalytics.setUserProperty(key.formatAttribute(), value)
    }

    /**
     * Gives Analytics and Crashlytics the same id so that their records line up.
     */
    private fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
        firebaseCrashlytics.setUserId(userId)
    }

    /**
     * Replaces only spaces and keeps case, so "Pass ID" becomes "Pass_ID".
     */
    private fun String.formatAttribute(): String {
        return replace(" ", "_")
    }
}
