package com.garvatro.citibike

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.internal.DebouncingOnClickListener
import com.garvatro.citibike.api.ApiEnvironment
import com.garvatro.citibike.dagger.AppComponent
import com.garvatro.citibike.stubs.api.BikeShareApiServer
import com.garvatro.citibike.ui.main.SplashActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.branch.referral.Branch
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

/** Host-level stand-in: the device has Play Services (LoginHelper and the scanner check for them). */
@Implements(GoogleApiAvailability::class)
class ShadowPlayServicesAvailable {
    /**
     * Every call answers SUCCESS, so code that requires Play Services runs its full path.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

/**
 * Host-level stand-in: the device's location fixes. [fix] answers the last location and each new request for updates;
 * [deliver] sends a new fix to every callback that is registered.
 */
@Implements(FusedLocationProviderClient::class)
class ShadowLocationFix {
    companion object {
        /**
         * Static and shared across tests; the AppDriver init resets it along with the callbacks.
         */
        @JvmStatic var fix: Location? = null
        /**
         * Copy-on-write, so a callback that removes itself during deliver() does not break the
         * loop.
         */
        val callbacks = CopyOnWriteArrayList<LocationCallback>()

        /**
         * Altitude and accuracy are fixed at 10 m and 5 m; only the position and time vary.
         */
        fun at(lat: Double, lon: Double, time: Long = System.currentTimeMillis()) =
                Location("fused").apply { latitude = lat; longitude = lon; this.time = time; altitude = 10.0; accuracy = 5f }

        fun deliver(location: Location) {
            // Stored first, so a later getLastLocation or a new request sees this fix.
            fix = location
            callbacks.forEach { it.onLocationResult(LocationResult.create(listOf(location))) }
        }
    }

    /**
     * Answers a task with a null result when no fix is set.
     */
    @Implementation
    fun getLastLocation(): Task<Location> = Tasks.forResult(fix)

    @Implementation
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
        callbacks += callback
        // The current fix is posted, not delivered inline, so the callback runs only when the
        // looper idles, after the request returns.
        fix?.let { f -> Handler(looper ?: Looper.getMainLooper()).post { callback.onLocationResult(LocationResult.create(listOf(f))) } }
        return Tasks.forResult(null)
    }

    @Implementation
    fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        callbacks -= callback
        return Tasks.forResult(null)
    }
}

/**
 * The app under test, as it joins itself: the bike-share API stand-in, the real application pointed at it, the
 * activities that the app starts (followed as the system would), its views, and the stand-in's HTTP answers.
 */
class AppDriver {
    val server = BikeShareApiServer()
    /**
     * start() returns the base url that every API path is appended to.
     */
    val url: String = server.start()
    val app = RuntimeEnvironment.getApplication() as PolarisApplication
    val component: AppComponent = PolarisApplication.getAppComponent(app)
    val prefs get() = component.getUserPreferences()
    private val controllers = mutableListOf<ActivityController<*>>()

    init {
        component.getApiEnvironmentHolder().changeEnvironment(ApiEnvironment(url))
        // Branch takes a custom API url only when it is https; the plain-http stand-in then refuses the handshake.
        Branch.setAPIUrl(url.replaceFirst("http:", "https:"))
        // Location state from a previous test is static, so it is cleared here.
        ShadowLocationFix.fix = null
        ShadowLocationFix.callbacks.clear()
    }

    /** Stops the stand-in; Compose frames that a test paused (they live as long as the test JVM) run again. */
    fun stop() {
        server.stop()
        ShadowChoreographer.setPaused(false)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * With the default, 15 rounds of idling and 30 ms sleeps give background work about 450 ms to
     * post back.
     */
    fun settle(rounds: Int = 15) = repeat(rounds) { idle(); Thread.sleep(30) }

    /** Results come back on the main looper from Rx io threads: idles until the condition holds, for at most 10 s. */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Idles before each check, so results already posted count.
            idle()
            if (condition()) return true
            // The condition is checked once more after the deadline before giving up.
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
    }

    /** Builds the activity that an app Intent names and runs it to resumed. */
    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        controllers += controller
        // setup() runs create, start, resume and makes the activity visible.
        controller.setup()
        idle()
        // Earlier activities that finished are destroyed only now that this one is up.
        retireFinished()
        return controller.get()
    }

    /** As the system does, an activity that called finish() is stopped and destroyed once the next one is up. */
    fun retireFinished() {
        controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { c ->
            runCatching { c.pause() }; runCatching { c.stop() }; runCatching { c.destroy() }
        }
        idle()
    }

    /**
     * The latest controller for that activity; throws NoSuchElementException if it was never
     * opened here.
     */
    fun controllerOf(activity: Activity) = controllers.last { it.get() === activity }

    /** The next Intent that the app started, from an activity, a fragment or the application (one queue). */
    fun nextStarted(): Intent? = shadowOf(app as Application).nextStartedActivity

    /** Opens the next app activity that was started, passing over system screens; fails when there is none. */
    fun follow(): Activity {
        while (true) {
            val next = nextStarted() ?: throw AssertionError("no activity started")
            // Intents with no component, such as system screens, are dropped and the loop reads
            // the next.
            if (next.component != null) return open(next)
        }
    }

    /**
     * Waits for the app to start a screen of this type and opens it; the screens that the map opens over itself meanwhile
     * (take-overs, tutorials) are passed over.
     */
    fun <T : Activity> followTo(type: Class<T>): T {
        var found: Intent? = null
        // Every started intent up to the match is consumed, so skipped screens are gone for later
        // calls.
        check(waitFor { found = generateSequence { nextStarted() }.firstOrNull { it.component?.className == type.name }; found != null }) {
            "${type.simpleName} not started"
        }
        return type.cast(open(found!!))
    }

    /** Starts the app at SplashActivity and follows its routing until a screen stays. */
    fun launch(): Activity {
        var activity = open(Intent(app, SplashActivity::class.java))
        // Stops when nothing is pending or the next intent is a system screen; that intent is
        // consumed.
        while (true) activity = open(nextStarted()?.takeIf { it.component != null } ?: return activity)
    }

    /** Logs a seeded member in through the app's LoginHelper, as the login screen does (onboarding already seen). */
    fun login(email: String = "rider@example.com", password: String = "Bikes4All") {
        // Marks onboarding as seen before logging in, as the login screen expects.
        prefs.setOnBoardingShown()
        var result: Any? = null
        // Success and error both land in result, so the wait ends either way.
        component.getLoginHelper().login(email, password).subscribe({ result = it }, { result = it })
        check(waitFor { result != null }) { "login timed out" }
        (result as? Throwable)?.let { throw AssertionError("login failed", it) }
    }

    fun <T : View> view(activity: Activity, id: Int): T =
            activity.findViewById(id) ?: throw AssertionError("${activity.resources.getResourceEntryName(id)} not in ${activity.javaClass.simpleName}")

    fun click(activity: Activity, id: Int) = click(view(activity, id))

    /**
     * ButterKnife's click debounce is a static flag that a runnable posted to the clicked view turns back on; a view
     * that leaves the screen first never runs it, so it is turned back on before each click.
     */
    fun click(view: View) {
        // The field is static, hence the null receiver.
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        view.performClick()
        idle()
    }

    fun type(activity: Activity, id: Int, text: String) {
        // Focus is taken before the text is set, so focus listeners run as if the user had typed.
        view<TextView>(activity, id).apply { requestFocus(); setText(text) }
        idle()
    }

    /** Texts of the visible TextViews (buttons included), in layout order. */
    fun texts(view: View): List<String> = when {
        // Invisible and gone subtrees are skipped, but views that are visible yet covered or
        // off-screen still count.
        view.visibility != View.VISIBLE -> emptyList()
        // Blank texts are left out.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** The visible view whose text is exactly this. */
    fun byText(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text?.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { byText(root.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the row or button that shows this text: the text's nearest clickable ancestor. */
    fun clickText(activity: Activity, text: String) {
        val label = byText(activity.window.decorView, text) ?: throw AssertionError("no '$text' in ${texts(activity)}")
        // Starts at the label itself; throws NoSuchElementException if no ancestor has a click
        // listener.
        click(generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() })
    }

    fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /**
     * Empty when no dialog was shown or the latest one is no longer showing.
     */
    fun dialogTexts(): List<String> = latestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) }.orEmpty()

    /**
     * Asks the stand-in over HTTP, as a member's session would; [path] follows the base url, with {sc} for the system
     * code. Returns the status and the JSON answer.
     */
    fun http(method: String, path: String, body: String? = null, token: String? = prefs.accessToken): Pair<Int, JsonElement?> {
        // {sc} is always replaced with "mex".
        val connection = URL(url + path.replace("{sc}", "mex")).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Content-Type", "application/json")
        // A null or empty token sends no Authorization header; the default is the stored session
        // token.
        token?.takeIf { it.isNotEmpty() }?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        body?.let { text -> connection.doOutput = true; connection.outputStream.use { it.write(text.toByteArray()) } }
        val status = connection.responseCode
        // Statuses of 400 and above are read from errorStream, which can be null when there is no
        // body.
        val answer = (if (status < 400) connection.inputStream else connection.errorStream)?.use { String(it.readBytes()) }
        connection.disconnect()
        // A blank body gives null rather than a parse error.
        return status to answer?.takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it) }
    }

    /** The stand-in's stations by id, as its map inventory answers them. */
    fun stations(): Map<String, JsonObject> = http("GET", "map/v1/{sc}/map-inventory", token = null).second!!.asJsonObject
            .getAsJsonArray("features").mapNotNull { it.asJsonObject.getAsJsonObject("properties").getAsJsonObject("station") }
            .associateBy { it.get("id").asString }

    /** The status of a login straight against the stand-in. */
    fun loginStatus(email: String, password: String) =
            http("POST", "mobile/v1/{sc}/login", """{"username":"$email","password":"$password","deviceId":"test"}""", null).first
}
