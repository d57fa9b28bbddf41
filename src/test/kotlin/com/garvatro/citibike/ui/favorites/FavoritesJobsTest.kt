/*
 * Robolectric tests that act on the app's screens and compare two things: the station names the
 * favorites list draws, and the id list the v2/{sc}/favoritestation endpoint holds. Each test
 * starts from a map built by guestMap or memberMap. memberMap waits for the favorites cache before
 * any list is opened. openSheet, tapStar and drag wait on screen state before returning, so the
 * next assertion sees settled views. Expected rows are written as station ids and turned into
 * names through the stations inventory.
 */
package com.garvatro.citibike.ui.favorites

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvatro.citibike.AppDriver
import com.garvatro.citibike.R
import com.garvatro.citibike.ShadowLocationFix
import com.garvatro.citibike.ShadowPlayServicesAvailable
import com.garvatro.citibike.constants.MapLayerConsts
import com.garvatro.citibike.ui.main.MainActivity
import com.garvatro.citibike.ui.main.SplashActivity
import com.garvatro.citibike.ui.stations.StationsListActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.math.abs

/** The favorites list, the station sheet's star, reordering and deleting favorites. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServicesAvailable::class, ShadowLocationFix::class])
class FavoritesJobsTest {
    private val d = AppDriver()
    /**
     * Built on first use and keyed by station id. Each entry is a JSON object read for name, lat
     * and lon.
     */
    private val stations by lazy { d.stations() }

    @After fun stop() = d.stop()

    @Test
    fun favoritesListShowsTheServersOrderOrAsksToSignIn() {
        val guest = guestMap()
        d.click(guest, R.id.favorites_fab)
        val guestList = d.followTo(StationsListActivity::class.java)
        // The list's texts are passed as the assertion message, so a failure shows everything the
        // list drew.
        assertTrue(d.texts(guestList).toString(), "Sign in to see your favorite stations." in d.texts(guestList))

        d.login()
        // The member ordered the favorites on another device.
        assertEquals(200, d.http("PUT", "v2/{sc}/favoritestation", """{"ids":["490","127","285"]}""").first)
        val list = openFavorites(memberMap())
        assertTrue(d.waitFor { rows(list).isNotEmpty() })
        assertEquals(names(listOf("490", "127", "285")), rows(list))
    }

    @Test
    fun starAsksAGuestToSignInAndAMemberWithoutFavoritesIsToldHowToAddOne() {
        val guest = guestMap()
        openSheet(guest, "127")
        d.click(guest, R.id.bottom_sheet_favorite)
        assertEquals(listOf("Sign in to your Bike Share account to unlock a bike.", "OK"), d.dialogTexts())

        // A second account whose server list is empty, as the empty rows assertion below confirms.
        d.login("lapsed@example.com")
        val list = openFavorites(memberMap())
        assertTrue(d.waitFor { "You have no favorite stations yet. Tap the star on a station to add it." in d.texts(list) })
        assertEquals(emptyList<String>(), rows(list))
    }

    @Test
    fun starInTheStationSheetAddsAFavorite() {
        val main = memberMap()
        tapStar(main, "127", R.drawable.ic_favorite_selected)
        // The member starts with 285 and 490, and the added station is appended at the end of the
        // server's list.
        assertEquals(listOf("285", "490", "127"), favorites())
    }

    @Test
    fun starRemovesAFavoriteAndTheListAgrees() {
        val main = memberMap()
        tapStar(main, "490", R.drawable.ic_favorite_unselected)
        val list = openFavorites(main)
        assertTrue(d.waitFor { rows(list).isNotEmpty() })
        assertEquals(names(listOf("285")), rows(list))
        // The stand-in is asked only now: a request from the test would also wake a stand-in that holds back answers.
        assertEquals(listOf("285"), favorites())
    }

    @Test
    fun dragReordersAndDoneSavesTheScreensOrder() {
        d.login()
        assertEquals(200, d.http("PUT", "v2/{sc}/favoritestation", """{"ids":["285","490","127","168"]}""").first)
        val list = openFavorites(memberMap())
        assertTrue(d.waitFor { rows(list).size == 4 })
        d.clickText(list, "Edit")
        val rv = d.view<RecyclerView>(list, R.id.recycler_view)
        // Moves row 0 (285) down over row 2, so the drawn order becomes 490, 127, 285, 168 before
        // anything is saved.
        drag(rv, 0, 2)
        assertEquals(names(listOf("490", "127", "285", "168")), rows(list))
        // A row that the drag moved deletes its own station, not the one first drawn in its place.
        d.click(rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.delete_icon)!!)
        assertTrue(d.waitFor { favorites() == listOf("285", "490", "168") })
        val kept = names(listOf("490", "285", "168"))
        assertTrue(d.waitFor { rows(list) == kept })
        d.clickText(list, "Done")
        // Done sends the screen's order, so the server list now matches the rows.
        assertTrue(d.waitFor { favorites() == listOf("490", "285", "168") })
        assertEquals(kept, rows(list))
    }

    @Test
    fun deleteWithUndoThenARowTapShowsTheStationOnTheMap() {
        val main = memberMap()
        val station = stations.getValue("490")
        val list = openFavorites(main)
        // These are the member's two favorites, 285 then 490, so position 1 below is 490.
        assertTrue(d.waitFor { rows(list).size == 2 })
        d.clickText(list, "Edit")
        val rv = d.view<RecyclerView>(list, R.id.recycler_view)
        d.click(rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.delete_icon)!!)
        assertTrue(d.waitFor { d.byText(list.window.decorView, "UNDO") != null })
        assertTrue("${station.get("name").asString} removed from favorites" in d.texts(list))
        assertEquals(listOf("285"), favorites())
        assertEquals(names(listOf("285")), rows(list))
        d.clickText(list, "UNDO")
        assertTrue(d.waitFor { favorites() == listOf("285", "490") })
        // The station comes back once, whatever answers the app's refresh brings.
        d.settle()
        assertEquals(names(listOf("285", "490")), rows(list))
        // itemCount is checked beside the drawn rows, so an extra copy held by the adapter but not
        // drawn would also fail.
        assertEquals(2, rv.adapter!!.itemCount)
        d.clickText(list, "Done")

        d.clickText(list, station.get("name").asString)
        assertTrue(list.isFinishing)
        // Robolectric does not route the finished list's result to the map on its own. So the
        // list's intent, result code and result data are handed to the map by hand before the
        // finished list is dropped.
        shadowOf(main).receiveResult(list.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        d.retireFinished()
        assertTrue(d.waitFor { sheetOpen(main) && d.view<TextView>(main, R.id.place_label).text == station.get("name").asString })
        // The camera must have moved so the station sits in the part of the map left visible above
        // the sheet.
        assertTrue(centredAboveTheSheet(main, Point.fromLngLat(station.get("lon").asDouble, station.get("lat").asDouble)))
    }

    /** The map from the welcome screen's "Go to map", with no one logged in. */
    private fun guestMap(): Activity {
        d.prefs.setOnBoardingShown()
        d.clickText(d.launch(), "Go to map")
        return d.follow().also { check(d.waitFor { stationsDrawn(it) }) }
    }

    /** The map that the app opens for the rider (logged in here unless the test did), with a fix beside station 490. */
    private fun memberMap(): Activity {
        shadowOf(d.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        ShadowLocationFix.fix = ShadowLocationFix.at(40.7550, -74.0005)
        // Logs in only when the test has not already done so, so a test can log in first and seed
        // the server.
        if (!d.prefs.isLoggedIn) d.login()
        d.open(Intent(d.app, SplashActivity::class.java))
        val main = d.followTo(MainActivity::class.java)
        // The map loads the member's favorites as it starts; a list opened before they arrive shows none.
        check(d.waitFor { stationsDrawn(main) && "ids" in d.prefs.favoritesCache })
        return main
    }

    private fun openFavorites(main: Activity): Activity {
        d.click(main, R.id.favorites_fab)
        return d.followTo(StationsListActivity::class.java)
    }

    /** The member's favorites on the stand-in. */
    private fun favorites() = d.http("GET", "v2/{sc}/favoritestation").second!!.asJsonObject.getAsJsonArray("ids").map { it.asString }

    private fun names(ids: List<String>) = ids.map { stations.getValue(it).get("name").asString }

    /** The station names of the list's rows, top to bottom as drawn. */
    private fun rows(list: Activity): List<String> {
        val rv = d.view<RecyclerView>(list, R.id.recycler_view)
        // A hidden recycler counts as no rows, so a list showing its sign-in or empty message
        // reads as empty.
        if (!rv.isShown) return emptyList()
        // Children are sorted by their y position because, after a drag, their child order need
        // not match where they are drawn.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.sortedBy { it.y }
                .map { it.findViewById<TextView>(R.id.station_name)!!.text.toString() }
    }

    /**
     * A finger on row [from]'s drag handle moves down until the row is half over row [to] and lets go; ItemTouchHelper
     * moves the row as the finger goes.
     */
    private fun drag(rv: RecyclerView, from: Int, to: Int) {
        val row = rv.findViewHolderForAdapterPosition(from)!!.itemView
        val handle = row.findViewById<View>(R.id.edit_icon)!!
        // x is the handle's centre in the recycler's coordinates and stays fixed. y starts at the
        // handle's centre.
        val x = row.left + handle.left + handle.width / 2f
        var y = row.top + handle.top + handle.height / 2f
        // end lies half a row below the target row's matching point. For example, with rows 100 px
        // tall, moving from 0 to 2 with the target's top 200 px below gives end = y + 200 + 50.
        val end = y + rv.findViewHolderForAdapterPosition(to)!!.itemView.top - row.top + row.height / 2f
        val time = SystemClock.uptimeMillis()
        // Every event shares the gesture's start time. Idling after each one lets ItemTouchHelper
        // react before the next move.
        fun touch(action: Int) = rv.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0)).also { d.idle() }
        touch(MotionEvent.ACTION_DOWN)
        while (y < end) {
            // Moves in steps of a quarter row, clamped to end. In the 100 px example that is ten
            // moves of 25 px.
            y = minOf(end, y + row.height / 4f)
            touch(MotionEvent.ACTION_MOVE)
        }
        touch(MotionEvent.ACTION_UP)
        d.settle()
    }

    private fun map(main: Activity) = d.view<MapView>(main, R.id.mapview).getMapboxMap()

    /**
     * True once the map style has the inventory source with at least one feature. False while the
     * style or source is still missing.
     */
    private fun stationsDrawn(main: Activity) =
            (map(main).getStyle()?.getSource(MapLayerConsts.Sources.MAP_INVENTORY_SOURCE.sourceName) as? GeoJsonSource)?.features.orEmpty().isNotEmpty()

    /** Taps the station where the map draws it, and waits for its sheet. */
    private fun openSheet(main: Activity, id: String) {
        val station = stations.getValue(id)
        // Converts the station's longitude and latitude to the screen point where the map draws
        // it.
        val pixel = map(main).pixelForCoordinate(Point.fromLngLat(station.get("lon").asDouble, station.get("lat").asDouble))
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, form a tap. Both events use one start
        // time.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            d.view<View>(main, R.id.mapview).dispatchTouchEvent(MotionEvent.obtain(time, time + 50, action, pixel.x.toFloat(), pixel.y.toFloat(), 0))
        }
        val star = d.view<View>(main, R.id.bottom_sheet_favorite)
        // The star fades out while the sheet asks whether the station is a favorite, and back in with the answer.
        check(d.waitFor { sheetOpen(main) && d.view<TextView>(main, R.id.place_label).text == station.get("name").asString && star.isShown && star.alpha == 1f })
    }

    /**
     * Opens the station's sheet, taps its star and waits until the star shows [drawable]. The star turns as soon as the
     * cached ids come back, before the refresh that follows is answered; the member goes on a moment later.
     */
    private fun tapStar(main: Activity, id: String, drawable: Int) {
        openSheet(main, id)
        d.click(main, R.id.bottom_sheet_favorite)
        assertTrue(d.waitFor { star(main) == drawable })
        d.settle()
    }

    /** The drawable that the sheet's star shows. */
    private fun star(main: Activity) = shadowOf(d.view<ImageView>(main, R.id.bottom_sheet_favorite).drawable).createdFromResId

    private fun sheetOpen(main: Activity) = BottomSheetBehavior.from(d.view<View>(main, R.id.bottom_sheet_container)).state == BottomSheetBehavior.STATE_EXPANDED

    /** True when the map draws this point in the middle of the part that the sheet leaves in view. */
    private fun centredAboveTheSheet(main: Activity, point: Point): Boolean {
        val pixel = map(main).pixelForCoordinate(point)
        val mapView = d.view<View>(main, R.id.mapview)
        // sheetTop is the sheet's top measured from the map's top, so the visible map runs from 0
        // to sheetTop and its middle is sheetTop / 2. For example, a sheet at 1200 and a map at
        // 200 in the window give 1000, so the point must sit near y = 500.
        val sheetTop = IntArray(2).also { d.view<View>(main, R.id.bottom_sheet_container).getLocationInWindow(it) }[1] -
                IntArray(2).also { mapView.getLocationInWindow(it) }[1]
        return abs(pixel.x - mapView.width / 2.0) < 2 && abs(pixel.y - sheetTop / 2.0) < 2
    }
}
