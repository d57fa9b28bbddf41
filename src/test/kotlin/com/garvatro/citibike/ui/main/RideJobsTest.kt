package com.garvatro.citibike.ui.main

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.response.InsertRecordsResponse
import com.garvatro.citibike.AppDriver
import com.garvatro.citibike.R
import com.garvatro.citibike.ShadowLocationFix
import com.garvatro.citibike.ShadowPlayServicesAvailable
import com.garvatro.citibike.awaitResult
import com.garvatro.citibike.api.firebase.service.PolarisFirebaseMessagingService
import com.garvatro.citibike.push.RidePush
import com.garvatro.citibike.services.RideTrackingService
import com.garvatro.citibike.ui.menu.LastRideDetailFragment
import com.garvatro.citibike.ui.menu.MenuActivity
import com.google.gson.JsonObject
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** The ride in progress, the ride start and end pushes, ride tracking and its upload, and Health Connect. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServicesAvailable::class, ShadowLocationFix::class])
class RideJobsTest {
    private val d = AppDriver().also { ShadowHealthConnectProvider.written.clear() }

    @After fun stop() = d.stop()

    @Test
    fun openRentalShowsTimerAndBikeOnMap() {
        d.login()
        rent()
        val main = d.launch()
        val open = d.http("GET", "v1/{sc}/rental/open").second!!.asJsonObject["rentals"].asJsonObject["dockable"].asJsonArray.single()
        val bike = open.asJsonObject["bike"].asJsonObject["displayedNumber"].asString
        assertTrue("timer: ${timer(main)}", d.waitFor { bike in timer(main) && timer(main).any { Regex("\\d+:\\d{2}").matches(it) } })
    }

    @Test
    fun rideStartPushStartsTrackingOfThatRide() {
        val (_, rentalId) = mapWithRide()
        // A group ride's start push tracks nothing.
        push("RentalStartedEvent", rentalId, "groupRide" to "true")
        assertEquals("tracking started for a group ride", emptyList<Intent>(), tracking())
        val mapCallbacks = ShadowLocationFix.callbacks.toList()
        val service = startTracking(rentalId)
        assertEquals(d.app.getString(R.string.notifications_using_your_location), shadowOf(service.get()).lastForegroundNotification.extras.getString("android.text"))
        assertEquals(1, (ShadowLocationFix.callbacks - mapCallbacks.toSet()).size)
        // A later ride's start push takes over from a ride that has no fixes yet, and tracking goes on.
        push("RentalStartedEvent", "later-ride", "startTime" to (startMs(rentalId) + 60_000).toString())
        service.withIntent(tracking().last()).startCommand(0, 2)
        d.idle()
        assertFalse("the service stopped", shadowOf(service.get()).isStoppedBySelf)
        assertEquals(1, (ShadowLocationFix.callbacks - mapCallbacks.toSet()).size)
    }

    @Test
    fun rideEndUploadsThePathOfFixesAfterTheStart() {
        val (_, rentalId) = mapWithRide()
        startTracking(rentalId)
        // A cached fix from before the ride, far off in Brooklyn, then two fresh fixes along 11 Ave.
        val fixes = listOf(ShadowLocationFix.at(40.6909, -73.9961, startMs(rentalId) - 60_000), ShadowLocationFix.at(40.7590, -74.0040),
                ShadowLocationFix.at(40.7640, -73.9990))
        fixes.forEach { ShadowLocationFix.deliver(it) }
        assertTrue(d.server.endRental(rentalId, "72"))
        val straight = closed(rentalId)["distanceInMeters"].asInt
        push("RentalCompletedEvent", rentalId)
        assertTrue("the stand-in kept no path: ${closed(rentalId)}", d.waitFor { closed(rentalId)["distanceInMeters"].asInt != straight })
        val ends = closed(rentalId).let { c -> listOf("startLocation", "endLocation").map { c[it].asJsonArray.let { p -> at(p[1].asDouble, p[0].asDouble) } } }
        val path = listOf(ends[0]) + fixes.drop(1) + ends[1]
        assertEquals(path.zipWithNext { a, b -> a.distanceTo(b).toDouble() }.sum(), closed(rentalId)["distanceInMeters"].asDouble, 20.0)
    }

    @Test
    fun rideEndPushWithAppOpenHidesTimerAndStopsTracking() {
        val (main, rentalId) = mapWithRide()
        val mapCallbacks = ShadowLocationFix.callbacks.toList()
        val service = startTracking(rentalId)
        assertTrue(d.server.endRental(rentalId, "72"))
        push("RentalCompletedEvent", rentalId)
        assertTrue("timer: ${timer(main)}", d.waitFor { timer(main).isEmpty() })
        assertTrue("still tracking in the foreground", shadowOf(service.get()).isForegroundStopped)
        assertEquals(mapCallbacks, ShadowLocationFix.callbacks.toList())
        assertEquals(0, d.http("GET", "v1/{sc}/rental/open").second!!.asJsonObject["rentals"].asJsonObject.size())
    }

    @Test
    fun rideEndPushInBackgroundPostsNotificationThatOpensTheRideDetail() {
        val (main, rentalId) = mapWithRide()
        d.controllerOf(main).pause().stop()
        val am = d.app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo(d.app.packageName, Process.myPid(), null)
                .apply { importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED }))
        assertTrue(d.server.endRental(rentalId, "72"))
        // Google Play services flags a high-priority message to be handed on at once.
        push("RentalCompletedEvent", rentalId, flags = Intent.FLAG_RECEIVER_FOREGROUND)
        // FCM's receiver in the manifest hands the message to the app's messaging service.
        val handed = startedServices().single { it.component?.className == PolarisFirebaseMessagingService::class.java.name }
        Robolectric.buildService(PolarisFirebaseMessagingService::class.java, handed).create().startCommand(0, 1)
        val notifications = shadowOf(d.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertTrue("no \"Ride ended\" notification", d.waitFor { notifications.allNotifications.any { it.extras.getString("android.title") == "Ride ended" } })
        val tapped = shadowOf(notifications.allNotifications.single { it.extras.getString("android.title") == "Ride ended" }.contentIntent).savedIntent
        val splash = d.open(tapped)
        // The splash opens the ride detail through TaskStackBuilder.startActivities, which Robolectric does not record:
        // it finishes without the usual routing, and the detail is opened with the Intent the splash builds.
        assertTrue(splash.isFinishing)
        assertNull(d.nextStarted())
        val menu = d.open(MenuActivity.newRideDetailIntent(splash, tapped.getStringExtra("rentalIdPublic")))
        val detail = (menu as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(detail is LastRideDetailFragment)
        val endStation = closed(rentalId)["es"].asString
        assertTrue("detail: ${d.texts(menu)}", d.waitFor { endStation in d.texts(detail!!.requireView()) })
    }

    @Test
    fun aRidePushKeepsItsRideThroughAParcel() {
        val delivered = Intent().putExtra("eventType", "RentalCompletedEvent").putExtra("rentalIdPublic", "r-1").putExtra("groupRide", "true")
        val parcel = Parcel.obtain()
        MainActivity.newNotificationIntent(d.app, RidePush.fromIntent(delivered)).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val push = Intent.CREATOR.createFromParcel(parcel).getParcelableExtra<Parcelable>("notification_extra") as? RidePush
        parcel.recycle()
        assertEquals(listOf("r-1", true), listOf(push?.rentalId, push?.groupRide))
    }

    @Test
    @Config(shadows = [ShadowHealthConnectProvider::class])
    fun finishedRideIsWrittenToHealthConnect() {
        val (main, rentalId) = mapWithRide()
        // The member turned the sync on in Settings (the provider grants the app's write permissions).
        d.prefs.isSyncWithHealthConnectEnabled = true
        assertTrue(d.server.endRental(rentalId, "72"))
        d.click(main, R.id.refresh_fab)
        assertTrue("written: ${ShadowHealthConnectProvider.written}", d.waitFor { timer(main).isEmpty() && ShadowHealthConnectProvider.written.size == 3 })
        val ride = closed(rentalId)
        val records = ShadowHealthConnectProvider.written
        val session = records.filterIsInstance<ExerciseSessionRecord>().single()
        assertEquals(ExerciseSessionRecord.EXERCISE_TYPE_BIKING, session.exerciseType)
        assertEquals(listOf(ride["sd"].asLong, ride["ed"].asLong), listOf(session.startTime.toEpochMilli(), session.endTime.toEpochMilli()))
        assertEquals(ride["distanceInMeters"].asDouble, records.filterIsInstance<DistanceRecord>().single().distance.inMeters, 0.5)
        assertTrue(records.filterIsInstance<TotalCaloriesBurnedRecord>().single().energy.inKilocalories > 0)
        // The same closed ride is written once.
        d.click(main, R.id.refresh_fab)
        d.settle()
        assertEquals(3, ShadowHealthConnectProvider.written.size)
    }

    /** The member, with ride insights on, has a ride open and the map shows its timer; returns the map and the rental. */
    private fun mapWithRide(): Pair<Activity, String> {
        d.login()
        // Ride insights on, as the Settings toggle sets them on the stand-in; the app reads them with the member.
        d.component.getApiInteractor().updateRideInsight(true).awaitResult().getOrThrow()
        shadowOf(d.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS, "com.google.android.c2dm.permission.SEND")
        val rentalId = rent()
        val main = d.launch()
        assertTrue(d.waitFor { "21507" in timer(main) && d.prefs.isRideInsightEnabled })
        startedServices() // drops the services started so far
        return main to rentalId
    }

    /** The ride-start push, then the tracking service that PushManager started for it. */
    private fun startTracking(rentalId: String): ServiceController<RideTrackingService> {
        push("RentalStartedEvent", rentalId, "startTime" to startMs(rentalId).toString())
        // The map may also have restarted tracking of the open ride as it started.
        val intent = tracking().last()
        assertEquals(rentalId, intent.getStringExtra("RENTAL_ID_KEY"))
        return Robolectric.buildService(RideTrackingService::class.java, intent).create().startCommand(0, 1).also { d.idle() }
    }

    private fun rent(): String =
            d.http("POST", "mobile/v2/{sc}/rent", """{"userLocation":{"lat":40.75594,"long":-74.00212},"qrCode":{"qrCode":"21507"}}""")
                    .second!!.asJsonObject["rentalId"].asString

    private fun startMs(rentalId: String) = d.prefs.openRentals.single { it.rentalId == rentalId }.startDate

    private fun closed(rentalId: String): JsonObject = d.http("GET", "mobile/v1/{sc}/rental/closed").second!!.asJsonObject["rentals"].asJsonObject
            .entrySet().single().value.asJsonArray.map { it.asJsonObject }.single { it["rentalId"].asString == rentalId }

    /** The push as Google Play services delivers it: the c2dm broadcast to the app's package. */
    private fun push(eventType: String, rentalId: String, vararg data: Pair<String, String>, flags: Int = 0) {
        val title = if (eventType == "RentalStartedEvent") "Ride started" else "Ride ended"
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(d.app.packageName).addFlags(flags)
                .putExtra("google.message_id", "0:${System.nanoTime()}").putExtra("from", "1234567890")
                .putExtra("google.sent_time", System.currentTimeMillis().toString())
                .putExtra("gcm.n.e", "1").putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", "Bike 21507")
                .putExtra("eventType", eventType).putExtra("rentalIdPublic", rentalId).putExtra("memberId", "10001")
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        // FCM's receiver goes first and finishes on its own thread; the app's receiver gets the broadcast after it.
        var delivered = false
        d.app.sendOrderedBroadcast(intent, null, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { delivered = true }
        }, null, 0, null, null)
        assertTrue(d.waitFor { delivered })
    }

    private fun startedServices() = generateSequence { shadowOf(d.app).nextStartedService }.toList()

    /** The tracking service's starts that track a ride; a member update may also start it, at any time, to send stored fixes. */
    private fun tracking() = startedServices().filter {
        it.component?.className == RideTrackingService::class.java.name && it.getStringExtra("ACTION") == "ACTION_TRACK"
    }

    private fun timer(main: Activity) = d.texts(d.view<View>(main, R.id.rental_timer_widget))

    private fun at(lat: Double, lon: Double) = Location("").apply { latitude = lat; longitude = lon }
}

/**
 * Host-level stand-in: the Health Connect provider (a system app that Robolectric lacks). It is available, has granted the
 * app's three write permissions, and keeps the records that the app writes.
 */
@Implements(className = "androidx.health.connect.client.HealthConnectClient\$Companion")
internal class ShadowHealthConnectProvider {
    @Implementation
    fun getSdkStatus(context: Context, providerPackageName: String): Int = HealthConnectClient.SDK_AVAILABLE

    @Implementation
    fun getOrCreate(context: Context, providerPackageName: String): HealthConnectClient = client

    companion object {
        val written = CopyOnWriteArrayList<Record>()
        private val granted = listOf(ExerciseSessionRecord::class, DistanceRecord::class, TotalCaloriesBurnedRecord::class)
                .map { HealthPermission.getWritePermission(it) }.toSet()
        private val permissions = proxy(PermissionController::class.java) { name, _ -> if (name == "getGrantedPermissions") granted else null }
        private val client = proxy(HealthConnectClient::class.java) { name, args ->
            when (name) {
                "getPermissionController" -> permissions
                "insertRecords" -> {
                    @Suppress("UNCHECKED_CAST") val records = args[0] as List<Record>
                    written += records
                    InsertRecordsResponse::class.java.declaredConstructors.single { it.parameterCount == 1 }
                            .apply { isAccessible = true }.newInstance(records.indices.map { "record-$it" })
                }
                else -> null
            }
        }

        private fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
                type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
                    answer(method.name, args ?: emptyArray()) ?: throw UnsupportedOperationException(method.name)
                })
    }
}
