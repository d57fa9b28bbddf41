/*
 * Launches the app through AppDriver and checks which activity the splash routing lands on. A
 * first launch lands on onboarding. A second launch with nobody logged in lands on welcome. A
 * logged-in member lands on the main map, whose inventory source must come to hold station 490
 * from the server. The second-launch test differs from the first only by one earlier launch, so it
 * relies on state kept between launches within a test.
 */
package com.garvatro.citibike.ui.main

import com.garvatro.citibike.AppDriver
import com.garvatro.citibike.ShadowPlayServicesAvailable
import com.garvatro.citibike.constants.MapLayerConsts
import com.garvatro.citibike.ui.onboarding.OnBoardingActivity
import com.garvatro.citibike.ui.welcome.WelcomeActivity
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** SplashActivity routes to onboarding on the first run, then to welcome, or to the main map for a logged-in member. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServicesAvailable::class])
class SplashRoutingTest {
    private val d = AppDriver()

    @After fun stop() = d.stop()

    @Test
    fun firstRunShowsOnboarding() {
        assertEquals(OnBoardingActivity::class.java, d.launch().javaClass)
    }

    @Test
    fun secondRunWithNoLoginShowsWelcome() {
        d.launch()
        assertEquals(WelcomeActivity::class.java, d.launch().javaClass)
    }

    @Test
    fun loggedInMemberSeesTheMainMapWithTheStandInStations() {
        d.login()
        val main = d.launch()
        assertEquals(MainActivity::class.java, main.javaClass)
        val map = d.find(main.window.decorView, MapView::class.java)!!.getMapboxMap()
        // The ids are read afresh on each poll; while the style or the GeoJSON source is missing,
        // the list is empty rather than an error.
        val stationIds = {
            (map.getStyle()?.getSource(MapLayerConsts.Sources.MAP_INVENTORY_SOURCE.sourceName) as? GeoJsonSource)?.features.orEmpty()
                    .mapNotNull { it.getProperty("station")?.asJsonObject?.get("id")?.asString }
        }
        assertTrue(d.waitFor { "490" in stationIds() })
    }
}
