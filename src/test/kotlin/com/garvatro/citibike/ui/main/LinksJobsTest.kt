/*
 * Robolectric tests that start from a logged-in member and check each outside entry point by where
 * it lands and what the server records. Links are opened the way the system would open them, then
 * their parameters are handed to the splash screen's onInitFinished callback, and the Intents that
 * follow are collected in the order openLink returns them. Push messages reach the messaging
 * service as raw intents. Server state is read back over HTTP or from the Firebase database to
 * confirm the app's requests took effect.
 */
package com.garvatro.citibike.ui.main

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Process
import android.view.View
import android.webkit.WebView
import com.garvatro.citibike.AppDriver
import com.garvatro.citibike.R
import com.garvatro.citibike.ShadowLocationFix
import com.garvatro.citibike.ShadowPlayServicesAvailable
import com.garvatro.citibike.api.ApiEnvironment
import com.garvatro.citibike.api.firebase.service.PolarisFirebaseMessagingService
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkActivity
import com.garvatro.citibike.ui.qrscanner.QrScannerActivity
import com.garvatro.citibike.ui.registration.product.ProductActivity
import com.garvatro.citibike.ui.resetpassword.ResetPasswordActivity
import com.garvatro.citibike.ui.takeover.TakeOverActivity
import com.garvatro.citibike.ui.wrenchreport.WrenchReportActivity
import com.garvatro.citibike.views.WebViewActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.util.Base64

/** The wrench report, account linking, deep links and push messages. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServicesAvailable::class, ShadowLocationFix::class])
class LinksJobsTest {
    private val d = AppDriver()

    @After fun stop() = d.stop()

    @Test
    fun wrenchReportRefusesAnOldRideAndReportsAFreshOne() {
        val menu = menu()
        // Mistake: the last ride (bike 19611) ended two days ago, past the server's limit.
        d.click(menu, R.id.ride_stats_report_layout)
        val late = d.follow()
        // The report screen opens even for an old ride; the refusal comes only after the tap.
        assertEquals(WrenchReportActivity::class.java, late.javaClass)
        // Waits for loading to end so the report button acts on the fetched last ride.
        assertTrue(d.waitFor { d.view<View>(late, R.id.progress_bar).visibility != View.VISIBLE })
        d.click(late, R.id.report_button)
        assertTrue(d.waitFor { late.getString(R.string.report_a_bike_max_delay_dialog_title) in d.dialogTexts() })
        // The refused report leaves bike 19611 enabled in the inventory.
        assertFalse(bikeDisabled("19611"))
        d.latestDialog()!!.dismiss()
        late.onBackPressed()
        d.retireFinished()

        // A ride that just ended: bike 21507 rented and docked at station 72.
        val rental = d.http("POST", "mobile/v2/{sc}/rent", """{"qrCode":{"qrCode":"21507"}}""").second!!.asJsonObject
                .get("rentalId").asString
        assertTrue(d.server.endRental(rental, "72"))
        d.click(menu, R.id.ride_stats_report_layout)
        val report = d.follow()
        // The screen now names bike 21507 as the last ride.
        assertTrue(d.waitFor { d.texts(report).any { "21507" in it } })
        d.click(report, R.id.report_button)
        // Waits until an activity has been started, then follows it to the form.
        assertTrue(d.waitFor { shadowOf(d.app).peekNextStartedActivity() != null })
        // The defect's form, filled in from the stand-in's answer.
        val form = d.follow()
        assertEquals(WebViewActivity::class.java, form.javaClass)
        // The form's URL carries the bike and the rental as query parameters.
        val url = Uri.parse(shadowOf(d.view<WebView>(form, R.id.webview)).lastLoadedUrl)
        assertEquals("21507", url.getQueryParameter("bike"))
        assertEquals(rental, url.getQueryParameter("rental"))
        // A sent report marks the bike disabled in the inventory, unlike the refused one.
        assertTrue(bikeDisabled("21507"))
    }

    @Test
    fun accountLinkHandsOffWithTheTokenAndAnExpiredSessionGivesAToast() {
        // The device has the partner app, which takes the hand-off link.
        val partner = ComponentName("com.example.rideapp", "com.example.rideapp.LinkActivity")
        shadowOf(d.app.packageManager).apply {
            addActivityIfNotPresent(partner)
            addIntentFilterForActivity(partner, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataAuthority("127.0.0.1", null)
            })
        }
        val menu = menu()
        d.clickText(menu, "Link accounts")
        val link = d.follow()
        assertEquals(LyftAccountLinkActivity::class.java, link.javaClass)
        d.click(link, R.id.button_link_account)
        assertTrue(d.waitFor { link.isFinishing })
        val handoff = d.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, handoff.action)
        val jwt = handoff.data!!.getQueryParameter("jwt")!!
        val token = d.http("GET", "mobile/v1/{sc}/get-account-linking-jwt").second!!.asJsonObject.get("token").asString
        // Only the first segment, the JWT header, is compared. The payload is checked through its
        // sub claim below.
        assertEquals(token.substringBefore('.'), jwt.substringBefore('.'))
        assertEquals("10001", claims(jwt).get("sub").asString)
        d.retireFinished()

        // Mistake: the session has expired by the time of the tap.
        d.clickText(menu, "Link accounts")
        val again = d.follow()
        // Sessions expire after the screen has opened, so the failure comes from the link request
        // made on the tap.
        d.server.expireSessions()
        d.click(again, R.id.button_link_account)
        assertTrue(d.waitFor { ShadowToast.getTextOfLatestToast() == again.getString(R.string.lyft_account_link_failed) })
        // On failure no hand-off is started.
        assertNull(d.nextStarted())
    }

    @Test
    fun mapLinksOpenTheStationOnTheMap() {
        shadowOf(d.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        login()
        // The first link comes while the network is down, so the map is ready before its stations. They come with the
        // member's refresh once the network is back, and the station lookup then answers off the main thread.
        val api = d.component.getApiEnvironmentHolder()
        // ServerSocket(0) takes a free port and closes it when use ends. The API base URL then
        // points at a port nothing listens on, so requests fail.
        api.changeEnvironment(ApiEnvironment(ServerSocket(0).use { "http://127.0.0.1:${it.localPort}/" }))
        val map = openStationLink("map", "490")
        // Switches back to the working server. The refresh tap then loads the stations, and the
        // linked station is found.
        api.changeEnvironment(ApiEnvironment(d.url))
        d.click(map, R.id.refresh_fab)
        assertStationOpen(map, "490", "W 34 St & 11 Ave")
        // A plain map link starts nothing further.
        assertNull(d.nextStarted())
        map.finish()
        d.retireFinished()

        // map_station goes on to unlock, here beside the station.
        ShadowLocationFix.fix = stationPoint("72").let { ShadowLocationFix.at(it.latitude(), it.longitude()) }
        assertStationOpen(openStationLink("map_station", "72"), "72", "W 52 St & 11 Ave")
        // map_station goes on to start the QR scanner. Any of the started Intents may be the
        // scanner.
        assertTrue(d.waitFor { generateSequence { d.nextStarted() }.any { it.component?.className == QrScannerActivity::class.java.name } })
    }

    @Test
    fun linksLandOnTheirScreensAndAnUnknownOneRoutesAsUsual() {
        // The product screen asks for the location before it loads.
        shadowOf(d.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        login()
        // first() is the link's own screen, because openLink returns the newest Intent first.
        val takeover = d.open(openLink("https://links.bikeshare.example/spring",
                mapOf("action" to "takeover", "takeover_name" to "spring-membership")).first())
        assertEquals(TakeOverActivity::class.java, takeover.javaClass)

        val product = d.open(openLink("bikeshare://open?action=subscription_detail",
                mapOf("action" to "subscription_detail", "subscription_id" to "annual-membership")).first())
        assertEquals(ProductActivity::class.java, product.javaClass)
        // The product screen loads the subscription and shows its name and a Buy button.
        assertTrue(d.texts(product).toString(), d.waitFor { d.texts(product).containsAll(listOf("Annual Membership", "Buy")) })

        val reset = d.open(openLink("https://links.bikeshare.example/reset",
                mapOf("action" to "resetPassword", "voucher" to "v123", "username" to "rider@example.com")).first())
        assertEquals(ResetPasswordActivity::class.java, reset.javaClass)
        assertTrue(d.texts(reset).toString(), "rider@example.com" in d.texts(reset))

        // Only the usual routing, to the map.
        assertEquals(listOf(MainActivity::class.java.name),
                openLink("bikeshare://open?action=nothing", mapOf("action" to "nothing")).map { it.component?.className })
    }

    @Test
    fun marketingPushInTheBackgroundIsPostedAndItsTapOpensTheApp() {
        login()
        // The app's process is in the background.
        shadowOf(d.app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
                ActivityManager.RunningAppProcessInfo(d.app.packageName, Process.myPid(), null).apply {
                    importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                }))
        // A raw FCM receive intent carrying a notification title and body, handed straight to the
        // service.
        messagingService().handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").apply {
            putExtra("google.message_id", "m1")
            putExtra("from", "1234567890")
            putExtra("gcm.n.e", "1")
            putExtra("gcm.notification.title", "Spring sale")
            putExtra("gcm.notification.body", "20% off annual memberships this week")
        })
        d.idle()
        // Exactly one notification must be posted; single() fails on none and on more than one.
        val posted = shadowOf(d.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Spring sale", shadowOf(posted).contentTitle)
        val tap = shadowOf(posted.contentIntent)
        assertTrue(tap.isActivityIntent)
        // The tap's saved Intent opens the splash, which then routes to the map.
        assertEquals(SplashActivity::class.java, d.open(tap.savedIntent).javaClass)
        assertEquals(MainActivity::class.java, d.follow().javaClass)
    }

    @Test
    fun newPushTokenReachesTheServer() {
        login()
        messagingService().handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-refresh-1"))
        // The API stand-in answers nothing about push tokens; the same call writes the token to the server's database.
        assertEquals("token-refresh-1", databaseValue("users/10001/fir-instance-id-token"))
    }

    private fun login() {
        d.login()
        // Marks the one-time account-link takeover as seen.
        d.prefs.accountLinkOneTimeTakeOverSeen = true
    }

    private fun menu(): Activity {
        login()
        val main = d.launch()
        assertEquals(MainActivity::class.java, main.javaClass)
        d.click(main, R.id.menu_fab)
        return d.follow().also { d.settle() }
    }

    /**
     * Opens the link as the system does (the manifest's filter names SplashActivity), then hands Branch's resolution of
     * it (the link's parameters) to the app's callback. Returns the Intents that the app started, newest first: the
     * link's screen, then the usual routing's.
     */
    private fun openLink(link: String, parameters: Map<String, String>): List<Intent> {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // Lists every activity whose filter matches the link; only SplashActivity may match.
        val handlers = d.app.packageManager.queryIntentActivities(view, 0).map { it.activityInfo.name }
        assertEquals(listOf(SplashActivity::class.java.name), handlers)
        // Builds the splash with the link Intent and runs it through create, start, resume and
        // visible before the callback is called.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, view.setClass(d.app, SplashActivity::class.java))
                .setup().get()
        d.idle()
        // Hands over the link parameters as Branch's result, with no error.
        splash.onInitFinished(JSONObject(parameters), null)
        d.settle(5)
        // Drains every Intent started so far.
        return generateSequence { d.nextStarted() }.toList()
    }

    /**
     * Returns a fresh, created service instance on each call.
     */
    private fun messagingService() = Robolectric.buildService(PolarisFirebaseMessagingService::class.java).create().get()

    private fun databaseValue(path: String): Any? {
        var value: Any? = null
        // answered is set on data and on cancel alike, so the wait ends either way. A cancel
        // leaves value null.
        var answered = false
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value; answered = true }
            override fun onCancelled(error: DatabaseError) { answered = true }
        })
        assertTrue(d.waitFor { answered })
        return value
    }

    private fun openStationLink(action: String, station: String): Activity {
        val link = openLink("https://links.bikeshare.example/$action", mapOf("action" to action, "station_id" to station))
        val main = d.open(link.first())
        assertEquals(MainActivity::class.java, main.javaClass)
        return main
    }

    /** The station's sheet is open, and the camera is on it (at the centre of the map's width, inside its height). */
    private fun assertStationOpen(main: Activity, station: String, name: String) {
        assertTrue(d.texts(main).toString(), d.waitFor { name in d.texts(main) })
        // Finds the MapView anywhere in the window, not by id.
        val map = d.find(main.window.decorView, MapView::class.java)!!
        val pixel = map.getMapboxMap().pixelForCoordinate(stationPoint(station))
        // The station's x must be within 1 px of the map's horizontal centre.
        assertEquals(map.width / 2.0, pixel.x, 1.0)
        assertTrue("${pixel.y}", pixel.y in 0.0..map.height.toDouble())
    }

    /** The stand-in's map inventory, as GeoJSON features. */
    private fun inventory() = d.http("GET", "map/v1/{sc}/map-inventory").second!!.asJsonObject.getAsJsonArray("features")
            .map { it.asJsonObject }

    private fun stationPoint(id: String): Point {
        // The safe calls skip features that have no station object. first throws if no feature has
        // the id.
        val feature = inventory().first { it.getAsJsonObject("properties").getAsJsonObject("station")?.get("id")?.asString == id }
        val coordinates = feature.getAsJsonObject("geometry").getAsJsonArray("coordinates")
        // GeoJSON coordinates list longitude first, then latitude.
        return Point.fromLngLat(coordinates[0].asDouble, coordinates[1].asDouble)
    }

    /**
     * Searches the bikes of every feature for the id and reads its disabled flag. first throws if
     * the bike is absent.
     */
    private fun bikeDisabled(id: String) = inventory().flatMap { it.getAsJsonObject("properties").getAsJsonArray("bikes") }
            .map { it.asJsonObject }.first { it.get("id").asString == id }.get("disabled").asBoolean

    private fun claims(jwt: String): JsonObject =
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(jwt.split('.')[1]))).asJsonObject
}
