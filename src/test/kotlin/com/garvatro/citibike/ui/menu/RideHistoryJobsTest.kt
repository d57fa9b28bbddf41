/*
 * Robolectric tests for the ride figures shown in the menu and in the ride history. Expected texts
 * are computed from the server's JSON for closed rides and statistics instead of being fixed in
 * the test. menu() waits until the map has stored the last ride and the statistics in prefs before
 * opening the menu, because the menu reads them from there. Screens are laid out at a fixed size
 * before reading, so lists have rows and animations run.
 */
package com.garvatro.citibike.ui.menu

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garvatro.citibike.AppDriver
import com.garvatro.citibike.R
import com.garvatro.citibike.ShadowPlayServicesAvailable
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The menu's last ride and all-time statistics, and the ride history with one ride's detail. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServicesAvailable::class])
class RideHistoryJobsTest {
    private val d = AppDriver()

    @After fun stop() = d.stop()

    @Test
    fun menuShowsLastRideAndAllTimeStatistics() {
        val menu = menu()
        // The last ride (9 minutes, counted up as rides are: R.bool.round_ride_minutes), then all rides (34 minutes).
        assertEquals("${minutes(rides().first()) + 1} min", d.view<TextView>(menu, R.id.stats_duration).text.toString())
        d.click(menu, R.id.stats_duration_layout)
        // Advances the main looper clock 600 ms, so the stats animation finishes before the
        // all-time layout is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The menu shows the all-time minutes without the added minute, while the history header
        // below adds one.
        assertEquals(listOf("${allMinutes()} minutes", "Total time"), d.texts(d.view(menu, R.id.up_stats_alltime_layout)))
    }

    @Test
    fun rideHistoryListsRidesNewestFirstAndOpensOne() {
        val menu = menu()
        d.click(menu, R.id.button_open_details)
        // The cast fails if the container holds any other fragment after the details click.
        val last = (menu as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container) as LastRideDetailFragment
        val history = last.childFragmentManager.findFragmentById(R.id.fragment_ride_history)!!.requireView()
        // Tapping the header opens the history. The layout call that follows gives the list room
        // to create rows.
        d.click(history.child<View>(R.id.header_background))
        layout(menu)
        assertEquals(listOf("${rides().size}", "${allMinutes() + 1} min"),
                listOf(R.id.total_rides, R.id.total_time).map { history.child<TextView>(it).text.toString() })
        val list = history.child<RecyclerView>(R.id.ride_history_list)
        // Only rows with a duration view are rides. Other rows in the list are left out.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.duration) != null }
        // The rows must appear in the same order as the server's list, one row per ride.
        assertEquals(rides().map { "${minutes(it) + 1} min" }, rows.map { it.child<TextView>(R.id.duration).text.toString() })
        // Opens the second ride, so the member needs at least two closed rides.
        d.click(rows[1])
        layout(menu)
        val detail = last.childFragmentManager.findFragmentById(R.id.fragment_ride_detail)!!.requireView()
        val shown = d.texts(detail.child<View>(R.id.ride_detail))
        // The detail must show the ride's ss and es values. The texts go in the failure message.
        assertTrue(shown.toString(), shown.containsAll(listOf(rides()[1]["ss"].asString, rides()[1]["es"].asString)))
    }

    /** The member's menu, opened from the map once the map has fetched the last ride and the statistics. */
    private fun menu(): Activity {
        d.login()
        val main = d.launch()
        // Polls until the map's fetches have filled both prefs values. Without this the menu could
        // open with no statistics.
        assertTrue(d.waitFor { d.prefs.rentalStatistics != null && d.prefs.lastEndedRental.rentalId != null })
        d.click(main, R.id.menu_fab)
        return d.follow().also { layout(it) }
    }

    /** The member's closed rides as the stand-in answers them. */
    private fun rides(): List<JsonObject> = d.http("GET", "mobile/v1/{sc}/rental/closed").second!!.asJsonObject["rentals"].asJsonObject
            .entrySet().single().value.asJsonArray.map { it.asJsonObject }

    /**
     * findViewById returns a platform type, so the !! makes a missing view fail here and not
     * later.
     */
    private fun <T : View> View.child(id: Int): T = findViewById(id)!!

    /**
     * Timestamps are in milliseconds. Integer division drops the part of a minute left over.
     */
    private fun minutes(ride: JsonObject) = (ride["ed"].asLong - ride["sd"].asLong) / 60_000

    /** The minutes of all the member's rides, from the statistics that the stand-in answers. */
    private fun allMinutes() = d.http("GET", "v1/{sc}/member/10001/statistics").second!!.asJsonObject["totalRentalDurationMs"].asLong / 60_000

    /** Lays the screen out at phone size, so that the lists have rows and the animations run. */
    private fun layout(activity: Activity) {
        // Measures and lays out the window at 1080x1920 with EXACTLY specs. Without this the views
        // keep zero size and the RecyclerView creates no children.
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        d.settle(3)
    }
}
