/*
 * Robolectric tests that unlock bikes by QR frame, typed bike number, map tap, ride code, NFC tag
 * and host card emulation. Each starts the app from its splash screen with a chosen location fix
 * and Remote Config values changed on the server beforehand. ShadowCameraFrame captures the
 * barcode processor the scanner installs, so a test can feed it decoded frames. Outcomes are
 * checked against the server's open rentals over HTTP. Config keys changed by a test are recorded
 * and reset in @After, because the config and database used here live for the whole JVM.
 */
package com.garvatro.citibike.ui.qrscanner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.cardemulation.HostApduService
import android.os.Looper
import android.os.SystemClock
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.garvatro.citibike.AppDriver
import com.garvatro.citibike.R
import com.garvatro.citibike.ShadowLocationFix
import com.garvatro.citibike.ShadowPlayServicesAvailable
import com.garvatro.citibike.awaitResult
import com.garvatro.citibike.smartbikenfc.NfcHostApduService
import com.garvatro.citibike.ui.NfcSuccessActivity
import com.garvatro.citibike.ui.bikeidunlock.BikeIdUnlockActivity
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkActivity
import com.garvatro.citibike.ui.main.MainActivity
import com.garvatro.citibike.ui.main.SplashActivity
import com.garvatro.citibike.ui.rentalcode.RentalCodeActivity
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.time.Duration

/**
 * Host-level stand-in for the camera: it keeps the processor that the scanner gives its detector, so a decoded frame
 * can be handed to it.
 */
@Implements(Detector::class)
class ShadowCameraFrame {
    /**
     * Shared state for the whole JVM. processor is whatever the most recent scanner installed, and
     * decode needs one to be set or its !! throws.
     */
    companion object {
        var processor: Detector.Processor<Barcode>? = null

        /** One camera frame in which the detector decoded this barcode, delivered on the detector's own thread. */
        fun decode(value: String) {
            val barcode = Barcode().apply { rawValue = value; displayValue = value; format = Barcode.QR_CODE }
            // The barcode is keyed by its value's hash code. It is the only entry in the array.
            val items = SparseArray<Barcode>().apply { put(value.hashCode(), barcode) }
            val detections = Detector.Detections(items, Frame.Metadata(), true)
            // Runs the processor off the main thread and joins, so decode returns only after
            // receiveDetections has returned. Work the processor posts to the main looper still
            // has to be idled.
            Thread { processor!!.receiveDetections(detections) }.apply { start(); join() }
        }
    }

    /**
     * Injected by Robolectric with the Detector this shadow stands beside.
     */
    @RealObject private lateinit var detector: Detector<Barcode>

    @Implementation
    fun setProcessor(processor: Detector.Processor<Barcode>) {
        ShadowCameraFrame.processor = processor
        reflector(DetectorReflector::class.java, detector).setProcessor(processor)
    }

    @ForType(Detector::class)
    private interface DetectorReflector {
        @Direct fun setProcessor(processor: Detector.Processor<Barcode>)
    }
}

/** Unlocking, for a member with an active pass (and a lapsed one at Unlock). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServicesAvailable::class, ShadowLocationFix::class, ShadowCameraFrame::class])
class UnlockJobsTest {
    private val d = AppDriver()
    private val changedConfig = mutableSetOf<String>()

    @After
    fun stop() {
        d.stop()
        // The Remote Config stand-in lives as long as the test JVM: it serves its file again.
        changedConfig.forEach { FirebaseRemoteConfig.changeOnServer(it, null) }
        // Fetches with a cache expiration of zero and activates, so the next test reads the
        // restored values.
        FirebaseRemoteConfig.getInstance().run { fetch(0); activate() }
    }

    @Test
    fun qrScanRefusesAnUnknownBikeAndRentsADockedOne() {
        val main = mapAs("rider@example.com", BESIDE_490)
        clickQrUnlock(main)
        val scanner = d.followTo(QrScannerActivity::class.java)

        ShadowCameraFrame.decode("https://bikes.example/qr?b=99999")
        // An unknown bike number produces a dialog and opens no rental.
        assertTrue(d.waitFor { d.dialogTexts().any { "isn't available" in it } })
        assertEquals(0, openRentals().size)
        clickDialog("OK")

        ShadowCameraFrame.decode("https://bikes.example/qr?b=21507")
        // Renting goes through several network steps, so the wait is longer than the default.
        assertTrue(d.waitFor(15_000) { scanner.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        assertEquals(listOf("21507"), openRentals())
    }

    @Test
    fun lapsedMemberIsOfferedAnotherPassAndNotNowStartsNothing() {
        val main = mapAs("lapsed@example.com", BESIDE_490)
        clickQrUnlock(main)
        assertTrue(d.waitFor { d.dialogTexts().any { it.startsWith("Buy another") } })
        clickDialog("Not now")
        d.settle()
        assertFalse(d.latestDialog()!!.isShowing)
        // Only the account-link take-over that the map opens over itself at start-up.
        val started = generateSequence { d.nextStarted() }.mapNotNull { it.component?.className }.toList()
        // Subtracting a list removes each matching name, so any other started screen would make
        // this non-empty.
        assertEquals(emptyList<String>(), started - LyftAccountLinkActivity::class.java.name)
        assertEquals(0, openRentals().size)
    }

    @Test
    fun bikeNumberNeedsFiveDigitsThenRentsTheDockedBike() {
        val main = mapAs("rider@example.com", BESIDE_490)
        clickQrUnlock(main)
        val scanner = d.followTo(QrScannerActivity::class.java)
        d.click(scanner, R.id.qr_scanner_enter_bike_id)
        val entry = d.followTo(BikeIdUnlockActivity::class.java)
        val continueButton = d.view<Button>(entry, R.id.continue_button)
        // Both an empty entry and a too-short number keep Continue disabled. The mistake is the
        // failure message.
        for (mistake in listOf("", "27")) {
            d.type(entry, R.id.bike_id_unlock_input, mistake)
            assertFalse(mistake, continueButton.isEnabled)
        }
        d.type(entry, R.id.bike_id_unlock_input, "27804")
        d.click(continueButton)
        assertTrue(d.waitFor(15_000) { entry.isFinishing })
        assertEquals(listOf("27804"), openRentals())
    }

    @Test
    fun aBikeRightAfterARideIsRefusedWithTheMembersWait() {
        d.login()
        // A ride that has just ended: a bike rented over HTTP with the member's session, then docked with the stand-in's hook.
        val (status, rent) = d.http("POST", "mobile/v2/{sc}/rent", """{"qrCode":{"qrCode":"30311"}}""")
        assertEquals(200, status)
        assertTrue(d.server.endRental(rent!!.asJsonObject["rentalId"].asString, "490"))
        val main = mapAs("rider@example.com", BESIDE_490)
        clickQrUnlock(main)
        d.click(d.followTo(QrScannerActivity::class.java), R.id.qr_scanner_enter_bike_id)
        val entry = d.followTo(BikeIdUnlockActivity::class.java)
        d.type(entry, R.id.bike_id_unlock_input, "27804")
        d.click(entry, R.id.continue_button)
        assertTrue(d.waitFor { "Please wait 2 minutes between rides before unlocking another bike." in d.dialogTexts() })
        // The entry screen stays open with its button, and no rental starts.
        assertTrue(d.view<View>(entry, R.id.continue_button).isShown)
        assertEquals(0, openRentals().size)
    }

    @Test
    fun smartBikeTappedOnTheMapIsTooFarThenRentsWithTheFeeAlert() {
        // Partner bikes on the map hide the smart-bike layer, so the server switches them off. The member is at station 490.
        val main = mapAs("rider@example.com", BESIDE_490, "showWatsonPinsOnMap" to "false")
        val expanded = d.view<View>(main, R.id.unlock_fab_expanded)
        assertFalse(expanded.isShown)
        // Repeats the tap because map features may not be drawn yet when the map first shows.
        tapUntil(main, Point.fromLngLat(-73.98800, 40.74890)) { expanded.isShown }
        d.click(main, R.id.keypad)
        val entry = d.followTo(BikeIdUnlockActivity::class.java)
        d.type(entry, R.id.bike_id_unlock_input, "50031")
        d.click(entry, R.id.continue_button)
        assertTrue(d.waitFor { d.texts(entry).any { it.startsWith("You're too far from bike 50031") } })
        assertEquals(0, openRentals().size)

        // Moves the fix next to the bike, so the same Continue now succeeds.
        ShadowLocationFix.deliver(ShadowLocationFix.at(40.74895, -73.98805))
        d.click(entry, R.id.continue_button)
        // The backslash escapes the dollar sign so it is literal text and not a string template.
        assertTrue(d.waitFor(15_000) { d.dialogTexts().any { "adds a fee of \$25" in it } })
        assertEquals(listOf("50031"), openRentals())
        clickDialog("OK")
        // Checked without waiting: the screen finishes as soon as OK is clicked.
        assertTrue(entry.isFinishing)
    }

    @Test
    fun rideCodeIsRefusedFarFromTheStationAndIssuedBesideIt() {
        // QR unlock switched off on the server: the station's Unlock asks for a ride code.
        val main = mapAs("rider@example.com", 40.7650 to -74.0021, "QrToUnlockEnabled" to "false") // 1 km north of station 490
        val unlock = openStation490(main)
        assertTrue(unlock.isShown)
        // The first click, far from the station, shows a too-far message on the map.
        d.click(unlock)
        assertTrue(d.waitFor { d.texts(main).any { it.startsWith("You're too far from W 34 St & 11 Ave") } })

        ShadowLocationFix.deliver(ShadowLocationFix.at(BESIDE_490.first, BESIDE_490.second))
        d.click(unlock)
        val codeScreen = d.followTo(RentalCodeActivity::class.java)
        val code = d.view<TextView>(codeScreen, R.id.label_ride_code)
        assertTrue(d.waitFor { code.text.isNotBlank() })
        assertEquals("W 34 St & 11 Ave", d.view<TextView>(codeScreen, R.id.label_station_name).text.toString())
        // The code keyed in at the station's dock releases a bike.
        assertNotNull(d.server.enterRideCode(code.text.toString()))
        assertEquals(1, openRentals().size)
    }

    @Test
    fun transitCardHolderEntitledInTheDatabaseSeesUnlock() {
        d.login()
        linkTransitCard()
        // The database stand-in lives as long as the test JVM, so the seeded entitlement is put back at the end.
        val entitlement = FirebaseDatabase.getInstance().getReference("users/10001/entitlements/mobileUnlock")
        // finally restores true even if the assertion fails. The entitled check that follows
        // relies on that restored value.
        try {
            entitlement.setValue(false)
            val unentitled = openStation490(mapAs("rider@example.com", BESIDE_490, "ClipperDisablesMobileUnlock" to "true"))
            assertFalse(unentitled.isShown)
        } finally {
            entitlement.setValue(true)
        }
        val entitled = openStation490(mapAs("rider@example.com", BESIDE_490, "ClipperDisablesMobileUnlock" to "true"))
        assertTrue(entitled.isShown)
    }

    @Test
    fun nfcTagOnASmartBikeRentsIt() {
        // Host-level: the phone has NFC, switched on.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(d.app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(d.app)).setEnabled(true)
        val main = mapAs("rider@example.com", 40.74895 to -73.98805)
        val collapsed = d.view<View>(main, R.id.unlock_fab_collapsed)
        assertTrue(d.waitFor { collapsed.isShown })
        d.click(collapsed)
        d.click(main, R.id.dockless_unlock_button)
        val sheet = BottomSheetBehavior.from(d.view<View>(main, R.id.nfc_bottom_sheet))
        // The NFC sheet slides open, so the test waits for its expanded state.
        assertTrue(d.waitFor { sheet.state == BottomSheetBehavior.STATE_EXPANDED })

        // The tag reaches the foreground activity as the system delivers it.
        val tag = NdefMessage(arrayOf(NdefRecord.createTextRecord("en", "50031")))
        val discovered = Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(tag))
        // newIntent hands the intent to the running activity's onNewIntent, as the system does for
        // a foreground activity.
        d.controllerOf(main).newIntent(discovered)
        assertTrue(d.waitFor(15_000) { openRentals().isNotEmpty() })
        assertEquals(listOf("50031"), openRentals())
    }

    @Test
    fun hceKeyGoesToTheReaderAfterSelectAndTheSuccessScreenCloses() {
        d.login()
        val service = Robolectric.buildService(NfcHostApduService::class.java).create().get()
        val select = apdu("00A4040008F0626B736861726500")
        val getData = apdu("80CA000000")
        // Reader mistakes: a short command, GET DATA before SELECT; and no key while the member has no transit card.
        assertEquals("6700", hex(service.processCommandApdu(apdu("00A4"), null)))
        assertEquals("6985", hex(service.processCommandApdu(getData, null)))
        assertEquals("9000", hex(service.processCommandApdu(select, null)))
        assertEquals("6A88", hex(service.processCommandApdu(getData, null)))
        service.onDeactivated(HostApduService.DEACTIVATION_LINK_LOSS)
        // A failed exchange starts no success screen.
        assertNull(d.nextStarted())

        linkTransitCard()
        assertEquals("9000", hex(service.processCommandApdu(select, null)))
        // The key is 16 zero-padded hex digits followed by the status. For example, 123456789
        // becomes 00000000075BCD15 and then 9000.
        assertEquals("%016X9000".format(123456789L), hex(service.processCommandApdu(getData, null)))
        service.onDeactivated(HostApduService.DEACTIVATION_LINK_LOSS)
        val success = d.follow()
        assertEquals(NfcSuccessActivity::class.java, success.javaClass)
        // The success screen must close within the 8 s wait but not before 4.5 s have passed.
        val shownAt = System.currentTimeMillis()
        assertTrue(d.waitFor(8_000) { success.isFinishing })
        assertTrue(System.currentTimeMillis() - shownAt >= 4_500)
    }

    /** Logs the member in and starts the app at its splash screen, with the remote config the test needs, up to the map. */
    private fun mapAs(email: String, at: Pair<Double, Double>, vararg remoteConfig: Pair<String, String>): MainActivity {
        // The fix is set before the app starts, so the map's first location is this one. Pairs are
        // latitude first and longitude second, the reverse of Point.fromLngLat.
        ShadowLocationFix.fix = ShadowLocationFix.at(at.first, at.second)
        shadowOf(d.app).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        // Logs in only when no session exists. A test that already logged in keeps its member, and
        // email is then ignored.
        if (!d.prefs.isLoggedIn) d.login(email)
        // Changed on the server before the start, whose config fetch brings it to the map.
        remoteConfig.forEach { (key, value) -> FirebaseRemoteConfig.changeOnServer(key, value); changedConfig += key }
        d.open(Intent(d.app, SplashActivity::class.java))
        return d.follow() as MainActivity
    }

    private fun clickQrUnlock(main: MainActivity) {
        val qr = d.view<View>(main, R.id.qr_unlock_button)
        assertTrue(d.waitFor { qr.isShown })
        d.click(qr)
        passTime(300) // the button's click debounce runs on the main thread
    }

    /** The main looper's delayed work (debounces) comes due. */
    private fun passTime(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun clickDialog(button: String) {
        // byText returns null when no view shows that text. The failure then lists the dialog's
        // texts.
        val view = d.byText(d.latestDialog()!!.window!!.decorView, button) ?: throw AssertionError("no $button in ${d.dialogTexts()}")
        d.click(view)
    }

    /** Taps the map where this point is drawn, through the map view's touch handling, until what the map shows there answers. */
    private fun tapUntil(main: MainActivity, point: Point, shown: () -> Boolean) {
        val mapView = d.view<MapView>(main, R.id.mapview)
        // Each attempt recomputes the pixel, since the camera may have moved. It sends down and up
        // at the same spot, then waits up to 500 ms for shown. The outer waitFor retries until
        // shown holds or time runs out.
        assertTrue("tap on $point", d.waitFor {
            val pixel = mapView.getMapboxMap().pixelForCoordinate(point)
            val time = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                mapView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, action, pixel.x.toFloat(), pixel.y.toFloat(), 0))
            }
            d.waitFor(500, shown)
        })
    }

    /** Taps station 490 on the map once the map shows it; returns the sheet's Unlock button. */
    private fun openStation490(main: MainActivity): View {
        val sheet = d.view<View>(main, R.id.bottom_sheet_container)
        // Polls until the sheet shows the station's name, then settles so its Unlock button is
        // laid out.
        tapUntil(main, Point.fromLngLat(-74.00212, 40.75594)) { "W 34 St & 11 Ave" in d.texts(sheet) }
        d.settle()
        return d.view(main, R.id.unlock_button)
    }

    private fun linkTransitCard() {
        // Links the card and then forces a fresh member fetch, so the app's member data holds the
        // card before anything reads it.
        d.component.getApiInteractor().associateTransitCard("0123456789").awaitResult().getOrThrow()
        d.component.getMemberData().fetch(true).awaitResult().getOrThrow()
    }

    /** Bike numbers of the member's open rentals, as the stand-in answers them. */
    private fun openRentals(): List<String> {
        val (status, answer) = d.http("GET", "v1/{sc}/rental/open")
        assertEquals(200, status)
        // Grouped by the kind of bike.
        return answer!!.asJsonObject["rentals"].asJsonObject.entrySet().flatMap { (_, rentals) ->
            rentals.asJsonArray.map { it.asJsonObject["bike"].asJsonObject["displayedNumber"].asString }
        }
    }

    /**
     * %02X on a Byte prints negative values as unsigned, so -16 becomes "F0".
     */
    private fun hex(bytes: ByteArray?) = bytes!!.joinToString("") { "%02X".format(it) }

    /**
     * Reads hex two digits at a time. toByte wraps values above 127, so "F0" gives 240, which
     * becomes -16.
     */
    private fun apdu(text: String) = text.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    private companion object {
        val BESIDE_490 = 40.75600 to -74.00210
    }
}
