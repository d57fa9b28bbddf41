package com.garvatro.citibike

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.dagger.AppComponent
import com.garvatro.citibike.dagger.AppModule
import com.garvatro.citibike.dagger.DaggerAppComponent
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.LocationHelper
import com.garvatro.citibike.helpers.UnlockBikeMethodHelper
import com.garvatro.citibike.helpers.UserSessionManager
import com.garvatro.citibike.helpers.UserSessionManagerImpl
import com.garvatro.citibike.helpers.analytics.AppSessionAnalyticsParameters
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.push.PushManager
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.lyft.kronos.KronosClock
import io.branch.referral.Branch
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Builds the app-wide graph in onCreate. The injected members and what they start are set up
 * later, in initialize(), which every entry point (activities, the messaging service) calls first.
 */
open class PolarisApplication : Application() {

    companion object {
        /**
         * Log tag for failures of the member-change subscription.
         */
        const val TAG = "PolarisApplication"

        /**
         * Push intents from Firebase Cloud Messaging arrive as this broadcast, carrying the
         * gcm.notification.* and event extras that PushManager reads.
         */
        private const val ACTION_PUSH_RECEIVE = "com.google.android.c2dm.intent.RECEIVE"
        /**
         * The receiver is exported, so this permission limits which senders can deliver to it.
         */
        private const val PUSH_SEND_PERMISSION = "com.google.android.c2dm.permission.SEND"

        /**
         * A return to the foreground after this long in the background starts a new analytics
         * session.
         */
        private val APP_SESSION_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(30)

        /**
         * Set at the start of onCreate. Reading instance before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var application: PolarisApplication

        val instance: PolarisApplication
            @JvmName("instance")
            get() = application

        fun getInstance(): PolarisApplication = application

        /**
         * Throws ClassCastException for any other Application, and fails if onCreate has not yet
         * built the component.
         */
        @JvmStatic
        fun getAppComponent(application: Application): AppComponent =
                (application as PolarisApplication).appComponent
    }

    /**
     * Assigned once in onCreate; only this class can set it.
     */
    lateinit var appComponent: AppComponent
        private set

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var firebaseRemoteConfigSettings: FirebaseRemoteConfigSettings

    @Inject
    lateinit var firebaseInteractor: FirebaseInteractor

    @Inject
    lateinit var pushManager: PushManager

    @Inject
    lateinit var analytics: GeneralAnalyticsController

    @Inject
    lateinit var userSessionManagerImpl: UserSessionManagerImpl

    @Inject
    lateinit var unlockBikeMethodHelper: UnlockBikeMethodHelper

    @Inject
    lateinit var locationHelper: LocationHelper

    /**
     * Injecting the clock starts its background time sync (see AppModule.provideKronosClock).
     */
    @Inject
    lateinit var kronosClock: KronosClock

    val userSessionManager: UserSessionManager
        get() = userSessionManagerImpl

    /**
     * Guards initialize() and is only read or written under its lock.
     */
    private var initialized = false
    /**
     * Activities started and not yet stopped; 0 means no activity of the app is visible.
     */
    private var startedActivities = 0

    private val pushReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // pushManager is injected in initialize() before this receiver is registered, so it is
            // always set when a push arrives.
            pushManager.handlePush(intent)
        }
    }

    private val appSessionCallbacks = object : ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            // Post-increment, so only the step from 0 to 1 counts as coming to the foreground.
            if (startedActivities++ == 0) onAppForeground()
        }

        override fun onActivityStopped(activity: Activity) {
            // Pre-decrement, so only the step down to 0 counts as going to the background.
            if (--startedActivities == 0) onAppBackground()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so anything reached from the rest of onCreate can already use instance.
        application = this
        // Reads the project values from resources; FirebaseEventHelper and the messaging service need the default app.
        FirebaseApp.initializeApp(this)
        // Building the component creates no dependency yet; each is made on its first get().
        appComponent = DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .build()
        // Branch keeps one process-wide instance that the splash screen and BranchModule use.
        Branch.getAutoInstance(this)
    }

    /**
     * Safe to call many times; only the first call does the work.
     */
    @Synchronized
    fun initialize() {
        if (initialized) return
        // Set before the work runs, so a later call returns at once even if this one threw
        // partway.
        initialized = true

        // Must come first, because every step below reads injected fields.
        appComponent.inject(this)

        firebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings)
        firebaseInteractor.fetchFirebaseRemoteConfig()

        unlockBikeMethodHelper.start()

        // Lives as long as the process, so the subscription is never released.
        userPreferences.memberChange.subscribe(
                { member -> member?.let { analytics.logUserAttributes(it) } },
                { error -> Log.e(TAG, "memberChange failure", error) })

        // Exported so pushes sent from outside the app can arrive.
        ContextCompat.registerReceiver(this, pushReceiver, IntentFilter(ACTION_PUSH_RECEIVE),
                PUSH_SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)

        // Registered last, so the session callbacks only ever run once every field is injected.
        registerActivityLifecycleCallbacks(appSessionCallbacks)
    }

    /**
     * The first activity became visible: a long enough gap starts a new analytics session, and the
     * user session is checked again (BaseActivity shows the result).
     */
    private fun onAppForeground() {
        // E.g. a session that ended 45 minutes ago gives a gap of 2,700,000 ms. That is above the
        // 1,800,000 ms limit, so a new session starts.
        val sessionGap = System.currentTimeMillis() - userPreferences.lastAppSessionEndTimestamp
        if (sessionGap > APP_SESSION_TIMEOUT_MS) {
            AppSessionAnalyticsParameters.reset()
        }
        userSessionManagerImpl.validateUserSession()
    }

    private fun onAppBackground() {
        // Stored so the next return to the foreground can measure the gap.
        userPreferences.lastAppSessionEndTimestamp = System.currentTimeMillis()
        userSessionManagerImpl.stopUserSessionValidation()
    }
}
