package com.garvatro.citibike.ui.main

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.api.ApiEnvironment
import com.garvatro.citibike.api.model.LoginResponse
import com.garvatro.citibike.constants.MapLayerConsts
import com.garvatro.citibike.dagger.AppComponent
import com.garvatro.citibike.stubs.api.BikeShareApiServer
import com.garvatro.citibike.ui.onboarding.OnBoardingActivity
import com.garvatro.citibike.ui.welcome.WelcomeActivity
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import io.branch.referral.Branch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** SplashActivity routes to onboarding on the first run, then to welcome, or to the main map for a logged-in member. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {

    companion object {
        // One stand-in for the class; each test gets a fresh application, pointed at it in setUp.
        private val server = BikeShareApiServer()
        private lateinit var url: String

        @BeforeClass @JvmStatic
        fun startServer() {
            url = server.start()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        component = PolarisApplication.getAppComponent(ApplicationProvider.getApplicationContext())
        component.getApiEnvironmentHolder().changeEnvironment(ApiEnvironment(url))
        // Branch takes a custom API url only when it is https; the plain-http stand-in then refuses the handshake on loopback.
        Branch.setAPIUrl(url.replaceFirst("http:", "https:"))
    }

    @Test
    fun firstRunShowsOnboarding() {
        assertEquals(OnBoardingActivity::class.java, launch().javaClass)
    }

    @Test
    fun secondRunWithNoLoginShowsWelcome() {
        launch()
        assertEquals(WelcomeActivity::class.java, launch().javaClass)
    }

    @Test
    fun loggedInMemberSeesTheMainMapWithTheStandInStations() {
        val preferences = component.getUserPreferences()
        preferences.setOnBoardingShown()
        // The API layer's login, stored the way LoginHelper stores it (its Play Services check can't pass under Robolectric).
        var result: Any? = null
        component.getApiInteractor().login("rider@example.com", "Bikes4All", preferences.deviceId).subscribe({ result = it }, { result = it })
        waitFor { result != null }
        preferences.logIn(result as? LoginResponse ?: throw AssertionError("login failed", result as Throwable?))
        assertTrue(preferences.isLoggedIn)

        val main = launch()
        assertEquals(MainActivity::class.java, main.javaClass)
        val map = find(main.window.decorView, MapView::class.java)!!.getMapboxMap()
        val stationIds = {
            (map.getStyle()?.getSource(MapLayerConsts.Sources.MAP_INVENTORY_SOURCE.sourceName) as? GeoJsonSource)?.features.orEmpty()
                    .mapNotNull { it.getProperty("station")?.asJsonObject?.get("id")?.asString }
        }
        waitFor { stationIds().isNotEmpty() }
        assertTrue(stationIds().toString(), "490" in stationIds())
    }

    /** Starts SplashActivity and follows the app's activities it starts until one stays. */
    private fun launch(): Activity {
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            // A system screen (the location permission request) opens over the app's screen, which stays.
            val next = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null } ?: return activity
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Results come back on the main looper from Rx io threads: idle it until the condition holds, for at most 10 s. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition() || System.currentTimeMillis() > end) return
            Thread.sleep(20)
        }
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }
}
