/*
 * Drives the map screen under Robolectric and checks each thing it draws or shows against the
 * server's own JSON: the inventory GeoJSON source, the station bottom sheet filled in after a tap,
 * the chain of interstitials on each return to the screen, the camera after a drag and the locate
 * button, the bikes/docks layer switch, and the settings that hide bike-lane and transit layers.
 * Each test builds its screen with guestMap or memberMap, which differ in login, location
 * permission and the location fix handed to ShadowLocationFix. Both return only after the
 * inventory source has features, so later style reads find a loaded style. Taps and drags are
 * synthetic MotionEvents placed at pixels computed from coordinates, and returnTo cycles the
 * lifecycle to stand for leaving and coming back.
 */
package com.garvatro.citibike.ui.main

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garvatro.citibike.AppDriver
import com.garvatro.citibike.R
import com.garvatro.citibike.ShadowLocationFix
import com.garvatro.citibike.ShadowPlayServicesAvailable
import com.garvatro.citibike.constants.MapLayerConsts
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkActivity
import com.garvatro.citibike.ui.map.settings.SettingsActivity
import com.garvatro.citibike.ui.menu.MenuActivity
import com.garvatro.citibike.ui.takeover.TakeOverActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonObject
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import kotlin.math.abs

/** The main map, its station sheet, start-up interstitials, location button, layer toggle and map settings. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServicesAvailable::class, ShadowLocationFix::class])
class MapJobsTest {
    private val d = AppDriver()
    // Beside station 490 (W 34 St & 11 Ave).
    private val fix = Point.fromLngLat(-74.0005, 40.7550)

    @After fun stop() = d.stop()

    @Test
    fun inventorySourceHoldsStationsAndFreeBikesLoggedInAndOut() {
        // The expected data is read straight from the inventory endpoint with no token. A feature
        // whose properties hold a station object counts as a station, and every other feature
        // counts as a free bike. So freeBikes is the feature count minus the distinct station ids,
        // which assumes each station id appears once: 10 features with 7 stations give 3.
        val expected = d.http("GET", "map/v1/{sc}/map-inventory", token = null).second!!.asJsonObject.getAsJsonArray("features")
        val stations = expected.mapNotNull { it.asJsonObject.getAsJsonObject("properties").getAsJsonObject("station")?.get("id")?.asString }.toSet()
        val freeBikes = expected.size() - stations.size
        // Without this guard, a feed with no free bikes would let the count check below pass as 0
        // == 0.
        assertTrue(freeBikes > 0)
        // The same data must appear whether or not someone is logged in; memberMap opens a second
        // map through the splash.
        for (main in listOf(guestMap(), memberMap())) {
            val features = inventory(main)
            assertEquals(stations, features.mapNotNull { it.getProperty("station")?.asJsonObject?.get("id")?.asString }.toSet())
            // A free bike is a feature with a bikes property and no station property.
            assertEquals(freeBikes, features.count { !it.hasProperty("station") && it.hasProperty("bikes") })
        }
    }

    @Test
    fun stationTapOpensItsSheetAndEmptyMapClosesIt() {
        val main = guestMap()
        val station = station("490")
        tapMap(main, point(station))
        // The label check makes sure the sheet shows this station and not one left open from
        // before.
        assertTrue(d.waitFor { sheetOpen(main) && label(main) == station.get("name").asString })
        // The e-bike count is added only while its view is shown, so a hidden e-bike row counts as
        // zero. For example, 5 classic and 2 e-bikes must add up to bikes_available = 7.
        val bikes = text(main, R.id.station_bike_count).toInt() +
                (if (d.view<View>(main, R.id.station_ebike_count).isShown) text(main, R.id.station_ebike_count).toInt() else 0)
        assertEquals(station.get("bikes_available").asInt, bikes)
        assertEquals(station.get("docks_available").asString, text(main, R.id.station_dock_count))
        // Only the guest sheet offers a pass; the member sheet below must not contain that text at
        // all.
        assertTrue(d.byText(d.view<View>(main, R.id.bottom_sheet_container), "Get a pass")!!.isShown)
        // Mistake: a tap where there is nothing closes the sheet.
        tapMap(main, Point.fromLngLat(-73.9700, 40.7900))
        assertTrue(d.waitFor { !sheetOpen(main) })

        val member = memberMap()
        tapMap(member, point(station))
        assertTrue(d.waitFor { sheetOpen(member) && label(member) == station.get("name").asString })
        assertTrue(d.byText(d.view<View>(member, R.id.bottom_sheet_container), "Get a pass") == null)
    }

    @Test
    fun sheetTellsAStationOutOfServiceAndAnEmptyOne() {
        val main = guestMap()
        // Relies on the server data having station 82 out of service and station 368 with no
        // bikes.
        val closed = station("82")
        tapMap(main, point(closed))
        assertTrue(d.waitFor { sheetOpen(main) && label(main) == closed.get("name").asString })
        assertTrue(d.byText(d.view<View>(main, R.id.bottom_sheet_container), "Station not in service")!!.isShown)
        // An out-of-service station hides its dock count.
        assertFalse(d.view<View>(main, R.id.station_dock_count).isShown)
        val empty = station("368")
        tapMap(main, point(empty))
        assertTrue(d.waitFor { sheetOpen(main) && label(main) == empty.get("name").asString })
        assertEquals(listOf("0", empty.get("docks_available").asString), listOf(text(main, R.id.station_bike_count), text(main, R.id.station_dock_count)))
        // This also shows that the out-of-service text from the previous station is gone after the
        // new tap.
        assertTrue(d.byText(d.view<View>(main, R.id.bottom_sheet_container), "Station not in service") == null)
    }

    @Test
    fun interstitialsFollowOneAnotherAfterTheBannerIsClosed() {
        val main = memberMap()
        // The member map first starts the account-link activity; nextStarted takes it off the
        // queue.
        assertTrue(d.waitFor { shadowOf(d.app).peekNextStartedActivity() != null })
        assertEquals(LyftAccountLinkActivity::class.java.name, d.nextStarted()!!.component!!.className)
        returnTo(main)
        val banner = d.view<View>(main, R.id.lyft_account_link_banner_container)
        assertTrue(d.waitFor { banner.isShown })
        d.click(main, R.id.button_close_banner)
        // Closing the banner hides it at once, with no wait.
        assertFalse(banner.isShown)

        // Each return to the map shows the next interstitial: the stand-in's alerts, newest first, the QR-unlock intro, the
        // group-ride onboarding (its button flips until tapped) and the take-over.
        val alerts = d.http("GET", "map/v1/{sc}/alerts").second!!.asJsonObject.getAsJsonArray("alerts").map { it.asJsonObject.get("summary").asString }
        // While this placeholder is shown, the group-ride onboarding is on screen.
        val groupRide = d.view<View>(main, R.id.group_ride_fab_placeholder)
        // The flipping never ends, so frames now come only when the clock is advanced.
        ShadowChoreographer.setPaused(true)
        val shown = mutableListOf<String>()
        // The cap of six entries stops a chain that never reaches the take-over, so the final
        // assert still reports what was shown. It only holds the expected list while there are
        // three alerts or fewer.
        while (shown.size < 6 && TakeOverActivity::class.java.name !in shown) {
            returnTo(main)
            // Frames are paused here, so only advanceUntil moves time on; the message tells which
            // step hung.
            assertTrue("after $shown", advanceUntil { d.latestDialog()?.isShowing == true || groupRide.isShown || shadowOf(d.app).peekNextStartedActivity() != null })
            // The latest dialog may be one already dismissed, so it counts only while it is
            // showing.
            val dialog = d.latestDialog()?.takeIf { it.isShowing }
            when {
                dialog != null -> {
                    shown += d.dialogTexts().first()
                    d.click(positiveButton(dialog))
                    // The wait for dismissal keeps the next round from seeing this dialog as still
                    // showing.
                    advanceUntil { !dialog.isShowing }
                }
                // The onboarding is recorded but not tapped.
                groupRide.isShown -> shown += "group ride"
                else -> shown += d.nextStarted()!!.component!!.className
            }
        }
        // The alerts come first, in the order the endpoint lists them.
        assertEquals(alerts + "Scan to unlock" + "group ride" + TakeOverActivity::class.java.name, shown)
    }

    @Test
    fun locationButtonBringsTheCameraBackToTheFix() {
        val main = memberMap()
        // memberMap hands over a location fix, so the camera starts centred on it.
        assertTrue(d.waitFor { centredOn(main, fix) })
        // A 120 px drag moves the camera well beyond the 2 px tolerance of centredOn.
        drag(mapView(main), 120f)
        assertFalse(centredOn(main, fix))
        assertTrue(d.waitFor { d.view<View>(main, R.id.locate_fab).isShown })
        d.click(main, R.id.locate_fab)
        assertTrue(d.waitFor { centredOn(main, fix) })
    }

    @Test
    fun toggleSwitchesBetweenBikesAndDocks() {
        val main = memberMap()
        // Bikes show at first and docks are hidden; each click flips both, so two clicks bring
        // back the start.
        assertEquals(listOf(true, false), listOf(visible(main, "stations-bikes"), visible(main, "stations-docks")))
        d.click(main, R.id.toggle_fab)
        assertEquals(listOf(false, true), listOf(visible(main, "stations-bikes"), visible(main, "stations-docks")))
        d.click(main, R.id.toggle_fab)
        assertEquals(listOf(true, false), listOf(visible(main, "stations-bikes"), visible(main, "stations-docks")))
    }

    @Test
    fun mapSettingsHideAndShowBikeLanesAndTransit() {
        val main = memberMap()
        val bikeLanes = MapLayerConsts.BikeLanesLayer.values().map { it.layerName }
        val transit = listOf("transit-subway-lines", "transit-subway-stations")
        assertTrue((bikeLanes + transit).all { visible(main, it) })
        // Each pass clicks both settings once, which flips them: the first pass turns them off and
        // the second turns them back on.
        for (on in listOf(false, true)) {
            d.click(main, R.id.menu_fab)
            val menu = d.followTo(MenuActivity::class.java)
            d.clickText(menu, "Settings")
            val settings = d.followTo(SettingsActivity::class.java)
            d.clickText(settings, "Bike lanes")
            d.clickText(settings, "Transit")
            settings.onBackPressed()
            menu.onBackPressed()
            // Backing out finishes settings and menu; returnTo then resumes the original map,
            // which has to apply the stored choice.
            d.retireFinished()
            returnTo(main)
            assertEquals("layers on: $on", (bikeLanes + transit).map { on }, (bikeLanes + transit).map { visible(main, it) })
            // The afresh-started check runs only after the layers are turned off, where a map that
            // ignored the setting would show them.
            if (on) continue
            // A map started afresh loads its style again and applies the stored choice to every layer.
            d.open(Intent(d.app, SplashActivity::class.java))
            val fresh = d.followTo(MainActivity::class.java)
            // A non-empty inventory means the new style has loaded, so the layers can be read.
            assertTrue(d.waitFor { inventory(fresh).isNotEmpty() })
            assertEquals((bikeLanes + transit).map { false }, (bikeLanes + transit).map { visible(fresh, it) })
            fresh.finish()
            d.retireFinished()
            // The original map is brought back to the front so the next pass drives it.
            returnTo(main)
        }
    }

    /** The map from the welcome screen's "Go to map", with no one logged in and no location fix. */
    private fun guestMap(): Activity {
        d.prefs.setOnBoardingShown()
        d.clickText(d.launch(), "Go to map")
        // check throws if the wait returns false, so a map whose inventory never loads fails here
        // rather than in later reads.
        return d.follow().also { main -> check(d.waitFor { inventory(main).isNotEmpty() }) }
    }

    /** The map that the app opens for the rider, with location permission and a fix beside station 490. */
    private fun memberMap(): Activity {
        // Permission and location fix are set before the map starts, so it has both on its first
        // look.
        shadowOf(d.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // ShadowLocationFix.at takes latitude first, unlike Point, which takes longitude first.
        ShadowLocationFix.fix = ShadowLocationFix.at(fix.latitude(), fix.longitude())
        d.login()
        // The map may start its first interstitial before the test looks: the map is followed by its type.
        d.open(Intent(d.app, SplashActivity::class.java))
        return d.followTo(MainActivity::class.java).also { main -> check(d.waitFor { inventory(main).isNotEmpty() }) }
    }

    /** As AppDriver.waitFor, for while frames are paused: the clock is advanced as the wait goes on. */
    private fun advanceUntil(condition: () -> Boolean): Boolean {
        // The wait is capped at ten seconds of wall time. Each round runs 50 ms of looper time and
        // then sleeps 20 ms of real time, so work on other threads can post its results. On
        // timeout it returns false, and callers assert on that.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) return false
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return true
    }

    /**
     * The dialog may be a framework or an AppCompat AlertDialog; any other type throws
     * ClassCastException.
     */
    private fun positiveButton(dialog: Dialog): View = when (dialog) {
        is android.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        else -> (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
    }

    /** The map screen goes to the background and comes back, as when the member returns to it. */
    private fun returnTo(main: Activity) {
        d.controllerOf(main).pause().stop()
        // Idling between stop and restart lets work posted by onStop run first, as it would while
        // the app sat in the background.
        d.idle()
        d.controllerOf(main).restart().start().resume()
        d.idle()
    }

    private fun mapView(main: Activity) = d.view<MapView>(main, R.id.mapview)

    private fun map(main: Activity) = mapView(main).getMapboxMap()

    private fun inventory(main: Activity) =
            (map(main).getStyle()?.getSource(MapLayerConsts.Sources.MAP_INVENTORY_SOURCE.sourceName) as? GeoJsonSource)?.features.orEmpty()

    /**
     * Anything other than an explicit VISIBLE reads as false, including a missing style or layer
     * and a layer whose visibility is unset.
     */
    private fun visible(main: Activity, layer: String) = map(main).getStyle()?.getLayer(layer)?.visibility == Visibility.VISIBLE

    /**
     * getValue throws NoSuchElementException for an unknown id.
     */
    private fun station(id: String): JsonObject = d.stations().getValue(id)

    /**
     * GeoJSON order: longitude, then latitude.
     */
    private fun point(station: JsonObject) = Point.fromLngLat(station.get("lon").asDouble, station.get("lat").asDouble)

    /** True when the map draws this point in the middle of the map view. */
    private fun centredOn(main: Activity, point: Point): Boolean {
        val pixel = map(main).pixelForCoordinate(point)
        // The point must land within 2 px of the view's centre on both axes. In a 1080×1920 view
        // the centre is (540, 960), so (541.5, 959) passes and (543, 960) fails.
        return abs(pixel.x - mapView(main).width / 2.0) < 2 && abs(pixel.y - mapView(main).height / 2.0) < 2
    }

    /** A finger tap on the map where it draws this point. */
    private fun tapMap(main: Activity, point: Point) {
        val pixel = map(main).pixelForCoordinate(point)
        val time = SystemClock.uptimeMillis()
        // Down and up at the same pixel, with no move between, make a tap rather than a drag.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            mapView(main).dispatchTouchEvent(MotionEvent.obtain(time, time + 50, action, pixel.x.toFloat(), pixel.y.toFloat(), 0))
        }
        d.idle()
    }

    /** One finger pushes the map this far to the right. */
    private fun drag(view: View, distance: Float) {
        val time = SystemClock.uptimeMillis()
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.width / 4f, y, 0))
        // Ten moves of a tenth of the distance each, 20 ms apart. A 120 px drag starts at a
        // quarter of the width and steps 12 px at a time along the middle row.
        for (step in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, view.width / 4f + distance * step / 10, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, view.width / 4f + distance, y, 0))
        d.idle()
    }

    /**
     * Only STATE_EXPANDED counts as open; collapsed or half-expanded states read as closed.
     */
    private fun sheetOpen(main: Activity) = BottomSheetBehavior.from(d.view<View>(main, R.id.bottom_sheet_container)).state == BottomSheetBehavior.STATE_EXPANDED

    private fun label(main: Activity) = text(main, R.id.place_label)

    private fun text(main: Activity, id: Int) = d.view<TextView>(main, id).text.toString()
}
