/*
 * Tests search and ride planning on the live map: memberMap grants location, places the device
 * beside station 490, logs in, starts the app through SplashActivity and waits until the map's
 * inventory source has features. Station records come lazily from d.stations keyed by id, and
 * expected names, points and routes are read from them or from d.http, so the asserts follow the
 * served data. Results from the search screen are carried back by hand: choose passes the finished
 * SearchActivity's result code and intent to the map with receiveResult. Taps on the map and the
 * centring check turn coordinates into pixels with the Mapbox map's pixelForCoordinate.
 */
package com.garvatro.citibike.ui.unifiedsearch.search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garvatro.citibike.AppDriver
import com.garvatro.citibike.R
import com.garvatro.citibike.ShadowLocationFix
import com.garvatro.citibike.ShadowPlayServicesAvailable
import com.garvatro.citibike.constants.MapLayerConsts
import com.garvatro.citibike.ui.main.MainActivity
import com.garvatro.citibike.ui.main.SplashActivity
import com.garvatro.citibike.ui.planride.activity.PlanRideActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonObject
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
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
import kotlin.math.abs
import kotlin.math.roundToInt

/** Search for stations and places, choosing a result, and planning a ride from a station's sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServicesAvailable::class, ShadowLocationFix::class])
class SearchJobsTest {
    private val d = AppDriver()
    // Beside station 490 (W 34 St & 11 Ave).
    private val fix = Point.fromLngLat(-74.0005, 40.7550)
    /**
     * Lazy, so the stations are fetched only on first use, inside the test.
     */
    private val stations by lazy { d.stations() }

    @After fun stop() = d.stop()

    @Test
    fun searchListsStationsAndPlacesOrTheEmptyView() {
        val search = openSearch(memberMap())
        type(search, "Broadway")
        // Expected names come from the station data; exactly three must contain Broadway for the
        // check to mean anything.
        val broadway = stations.values.map { it.get("name").asString }.filter { "Broadway" in it }.toSet()
        assertEquals(3, broadway.size)
        // Compared as sets, so the order of results is not checked; waitFor covers a search that
        // answers asynchronously.
        assertTrue(d.waitFor { rows(search, R.id.station_name).toSet() == broadway })
        // Places share the list with stations and are read through their own text id.
        assertEquals(listOf("Times Square"), rows(search, R.id.place_name))
        type(search, "Park")
        assertTrue(d.waitFor { rows(search, R.id.station_name).isEmpty() })
        // For Park no station row is shown, and all four places contain the word.
        assertEquals(listOf(4, 4), listOf(rows(search, R.id.place_name).size, rows(search, R.id.place_name).count { "Park" in it }))
        // Mistake: a query that matches nothing.
        type(search, "zzqx")
        // The empty view replaces the list; isShown is true only when the view and all its parents
        // are visible.
        assertTrue(d.waitFor { d.view<View>(search, R.id.empty_container).isShown })
        assertFalse(d.view<View>(search, R.id.recycler_view).isShown)
    }

    @Test
    fun choosingAStationOrAPlaceCentresTheMapAndOpensItsSheet() {
        val main = memberMap()
        // Station 402 is searched by part of its name and chosen by its full name.
        val station = stations.getValue("402")
        choose(main, "Broadway & E 22", station.get("name").asString)
        assertTrue(d.waitFor { sheetOpen(main) && label(main) == station.get("name").asString })
        assertTrue(centredAboveTheSheet(main, point(station)))

        choose(main, "Times Sq", "Times Square")
        assertTrue(d.waitFor { sheetOpen(main) && label(main) == "Times Square" })
        // Times Square has no station record, so its point is written out.
        assertTrue(centredAboveTheSheet(main, Point.fromLngLat(-73.985130, 40.758896)))
    }

    @Test
    fun directionsDrawTheStandInsRouteOrExplainWhyNot() {
        val main = memberMap()
        val end = stations.getValue("285")
        val plan = planRide(main, "285")
        // Fetches the same directions the screen asks for, from the fix to station 285, with no
        // token.
        val route = d.http("GET", "map/v1/{sc}/directions?startType=current&startLon=${fix.longitude()}&startLat=${fix.latitude()}" +
                "&endType=station&endId=285&endLon=${end.get("lon").asDouble}&endLat=${end.get("lat").asDouble}", token = null).second!!.asJsonObject
        // single fails unless exactly one cycling route comes back; its coordinates become Points
        // in order.
        val cycling = route.getAsJsonArray("routes").map { it.asJsonObject }.single { it.get("directionType").asString == "cycling" }
                .getAsJsonObject("geometry").getAsJsonArray("coordinates").map { c -> c.asJsonArray.let { Point.fromLngLat(it[0].asDouble, it[1].asDouble) } }
        // A lambda, so each call looks the fragment up again; it may not exist yet while the test
        // is waiting.
        val preview = { (plan as FragmentActivity).supportFragmentManager.findFragmentByTag("MAP")?.view }
        // Every line in the cycling route source, or empty while the style or the source is
        // missing.
        fun drawn() = (preview()?.findViewById<MapView>(R.id.mapview)?.getMapboxMap()?.getStyle()
                ?.getSource(MapLayerConsts.Sources.ROUTE_CYCLING_SOURCE.sourceName) as? GeoJsonSource)?.features.orEmpty()
                .map { (it.geometry() as LineString).coordinates() }
        assertTrue(d.waitFor { drawn().isNotEmpty() })
        // The drawn line must equal the fetched route point for point.
        assertEquals(listOf(cycling), drawn())
        val duration = preview()!!.findViewById<TextView>(R.id.duration)!!.text.toString()
        val distance = preview()!!.findViewById<TextView>(R.id.distance)!!.text.toString()
        // The stand-in answers in seconds and metres; the screen shows minutes and miles.
        assertEquals("${(route.get("duration").asDouble / 60).roundToInt()} min", duration)
        assertEquals("${"%.1f".format(route.get("distance").asDouble / 1609.344)} mi", distance)
        // Closing the plan screen and dropping it from the driver lets the second planRide follow
        // a fresh PlanRideActivity.
        plan.finish()
        d.retireFinished()

        // Mistake: the closest station to the member is also the destination.
        planRide(main, "490")
        // The fix lies beside 490, so the answer is a dialog rather than a route.
        assertTrue(d.waitFor { d.dialogTexts().isNotEmpty() })
        assertTrue(d.dialogTexts().toString(), main.getString(R.string.plan_a_ride_closest_station_to_locations_are_equal) in d.dialogTexts())
    }

    /** The map that the app opens for the rider, with location permission and a fix beside station 490. */
    private fun memberMap(): Activity {
        shadowOf(d.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The shadowed location service will report this fix.
        ShadowLocationFix.fix = ShadowLocationFix.at(fix.latitude(), fix.longitude())
        d.login()
        // Starting through SplashActivity follows the app's normal launch path to the map.
        d.open(Intent(d.app, SplashActivity::class.java))
        val main = d.followTo(MainActivity::class.java)
        // check throws if the inventory never loads, since the later taps need stations drawn on
        // the map.
        check(d.waitFor { inventory(main).isNotEmpty() })
        return main
    }

    private fun openSearch(main: Activity): Activity {
        d.click(main, R.id.search_fab)
        return d.followTo(SearchActivity::class.java)
    }

    private fun type(search: Activity, query: String) {
        // Sets the whole query on the EditText inside the search view, then idles so the query is
        // handled.
        d.find(d.view(search, R.id.search_view), EditText::class.java)!!.setText(query)
        d.idle()
    }

    /** Searches from the map, taps the row that shows [result], and hands the search's result back to the map. */
    private fun choose(main: Activity, query: String, result: String) {
        val search = openSearch(main)
        type(search, query)
        // Results load after typing, so the row is waited for before it is tapped.
        assertTrue(d.waitFor { d.byText(d.view(search, R.id.recycler_view), result) != null })
        val label = d.byText(d.view(search, R.id.recycler_view), result)!!
        // Climbs to the nearest ancestor with a click listener, as the row and not its label takes
        // the tap.
        d.click(generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() })
        assertTrue(search.isFinishing)
        // Robolectric does not return results to the caller, so the search's result code and
        // intent are handed to the map here.
        shadowOf(main).receiveResult(search.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        d.retireFinished()
    }

    /** The texts in this view of the result rows, top to bottom. */
    private fun rows(search: Activity, id: Int): List<String> {
        val rv = d.view<RecyclerView>(search, R.id.recycler_view)
        // A hidden list counts as no rows, so the empty state reads as empty.
        if (!rv.isShown) return emptyList()
        // Sorted by y because RecyclerView's child order need not match screen order; children
        // without this id are skipped.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.sortedBy { it.y }
                .mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }
    }

    /** Taps the station on the map, then Directions in its sheet. */
    private fun planRide(main: Activity, id: String): Activity {
        // Taps where the station is drawn, with down and up events both stamped 50 ms after their
        // down time.
        val pixel = map(main).pixelForCoordinate(point(stations.getValue(id)))
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            d.view<View>(main, R.id.mapview).dispatchTouchEvent(MotionEvent.obtain(time, time + 50, action, pixel.x.toFloat(), pixel.y.toFloat(), 0))
        }
        assertTrue(d.waitFor { sheetOpen(main) && label(main) == stations.getValue(id).get("name").asString })
        // Directions lives in the opened sheet; followTo returns the plan screen.
        d.clickText(main, "Directions")
        return d.followTo(PlanRideActivity::class.java)
    }

    private fun map(main: Activity) = d.view<MapView>(main, R.id.mapview).getMapboxMap()

    private fun inventory(main: Activity) =
            (map(main).getStyle()?.getSource(MapLayerConsts.Sources.MAP_INVENTORY_SOURCE.sourceName) as? GeoJsonSource)?.features.orEmpty()

    private fun point(station: JsonObject) = Point.fromLngLat(station.get("lon").asDouble, station.get("lat").asDouble)

    /**
     * Open means fully expanded, not collapsed or half expanded.
     */
    private fun sheetOpen(main: Activity) = BottomSheetBehavior.from(d.view<View>(main, R.id.bottom_sheet_container)).state == BottomSheetBehavior.STATE_EXPANDED

    private fun label(main: Activity) = d.view<TextView>(main, R.id.place_label).text.toString()

    /** True when the map draws this point in the middle of the part that the sheet leaves in view. */
    private fun centredAboveTheSheet(main: Activity, point: Point): Boolean {
        val pixel = map(main).pixelForCoordinate(point)
        val mapView = d.view<View>(main, R.id.mapview)
        // The sheet's top measured from the map view's top, from both positions in the window.
        val sheetTop = IntArray(2).also { d.view<View>(main, R.id.bottom_sheet_container).getLocationInWindow(it) }[1] -
                IntArray(2).also { mapView.getLocationInWindow(it) }[1]
        // Within 2 px of the map's horizontal middle and of half the uncovered height; for a 1080
        // px wide map whose sheet starts 1200 px down, the point must lie near (540, 600).
        return abs(pixel.x - mapView.width / 2.0) < 2 && abs(pixel.y - sheetTop / 2.0) < 2
    }
}
