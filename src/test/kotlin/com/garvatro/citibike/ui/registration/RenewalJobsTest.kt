/*
 * Drives the app as a logged-in member through Robolectric and checks both the screens and the
 * account that the server behind d.server then reports. Every test starts from mapAs, which fixes
 * the device location, grants location permission, logs in and follows the app from the splash
 * screen to the map. Each purchase is tried twice. The first try is made while the server refuses
 * payment, so the error dialog shows and the pass is unchanged. The second is made after
 * setPurchasesPaid(true), so it goes through. The account is read back over HTTP by account() and
 * pass(), and the driver is stopped after every test.
 */
package com.garvatro.citibike.ui.registration

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvatro.citibike.AppDriver
import com.garvatro.citibike.R
import com.garvatro.citibike.ShadowLocationFix
import com.garvatro.citibike.ShadowPlayServicesAvailable
import com.garvatro.citibike.ui.main.MainActivity
import com.garvatro.citibike.ui.main.SplashActivity
import com.garvatro.citibike.ui.menu.MenuActivity
import com.garvatro.citibike.ui.qrscanner.QrScannerActivity
import com.garvatro.citibike.ui.registration.payment.PaymentActivity
import com.garvatro.citibike.ui.registration.product.ProductActivity
import com.garvatro.citibike.ui.registration.signup.SignUpActivity
import com.garvatro.citibike.ui.registration.summary.SummaryActivity
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Logged in: the renewal list and the card on file, group rides, and quick renew at Unlock. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServicesAvailable::class, ShadowLocationFix::class])
class RenewalJobsTest {
    /**
     * JUnit builds a new instance of the class for each test method, so each test gets a driver of
     * its own, which stop() releases afterwards.
     */
    private val d = AppDriver()

    @After fun stop() = d.stop()

    @Test
    fun lapsedMemberRenewsFromTheMenuWithTheCardOnFile() {
        // A lapsed member, so the menu's pass button leads to the renewal list rather than the
        // full one.
        val main = mapAs("lapsed@example.com", MIDTOWN)
        d.click(main, R.id.menu_fab)
        val menu = d.followTo(MenuActivity::class.java)
        d.click(menu, R.id.button_get_pass)
        val product = d.followTo(ProductActivity::class.java)
        val list = d.view<RecyclerView>(product, R.id.recyclerview)
        // The rows are read only once the adapter is the pass list adapter; before that, rows()
        // could return views of other content.
        assertTrue(d.waitFor { list.adapter?.javaClass?.simpleName == "ProductListAdapter" })
        // The renewal list has no Day Pass.
        assertEquals(listOf("Annual Membership", "Monthly Membership", "Reduced Fare Membership"), rows(product).map { d.texts(it).first() })
        // The row is picked by its text, not its position, so only the assertion above depends on
        // the order of the list.
        d.click(rows(product).first { "Monthly Membership" in d.texts(it) })
        // $22.32 is the monthly price, and the summary must show it again as its total.
        assertTrue(d.waitFor { d.view<TextView>(product, R.id.product_price).text.toString() == "$22.32" })
        d.click(product, R.id.product_purchase_continue)
        d.click(product, R.id.product_purchase_go)
        // The member has an address and has accepted the terms: sign-up passes on to the summary, and the summary to payment.
        d.followTo(SignUpActivity::class.java)
        val summary = d.followTo(SummaryActivity::class.java)
        assertTrue(d.waitFor { d.view<TextView>(summary, R.id.total_amount_textView).text.toString() == "$22.32" })
        d.click(summary, R.id.continue_button)
        val payment = d.followTo(PaymentActivity::class.java)
        // The card on file is checked against the stand-in's quotation as the screen opens; a tap on Continue before the
        // answer is ignored.
        d.settle()

        val cont = d.view<View>(payment, R.id.continue_button)
        // The stored card is shown masked, with only its last four digits readable.
        assertEquals("**** **XX XXXX 4444", d.view<TextView>(payment, R.id.credit_card_form).text.toString().trim())
        // Continue stays off for the stored card until a security code is typed, and turns on once
        // the check has answered.
        assertFalse(cont.isEnabled)
        d.type(payment, R.id.securityCodeEditText, "123")
        assertTrue(d.waitFor { cont.isEnabled })
        d.click(cont)
        // While the server refuses payment, the tap ends in the payment-required dialog and the
        // pass keeps status "e".
        assertTrue(d.waitFor { payment.getString(R.string.credit_card_error_payment_required) in d.dialogTexts() })
        assertEquals("e", pass().get("status").asString)

        // The error dialog is closed, the server is told to accept purchases, and the same
        // Continue view is tapped again.
        d.latestDialog()!!.dismiss()
        d.server.setPurchasesPaid(true)
        d.click(cont)
        // On success the payment screen finishes itself and the map follows.
        assertTrue(d.waitFor { payment.isFinishing })
        d.followTo(MainActivity::class.java)
        // The renewed pass has the monthly type and its status has moved from "e" to "a".
        assertEquals("monthly-membership", pass().getAsJsonObject("type").get("id").asString)
        assertEquals("a", pass().get("status").asString)
    }

    @Test
    fun groupRideGuestsChangeThePriceAndThePurchaseIsHeld() {
        // Outside the smart-bike area, where group rides are sold.
        val main = mapAs("rider@example.com", NEWARK)
        // The group-ride button only shows once the map has placed the rider, hence the wait
        // before clicking it.
        val fab = d.view<View>(main, R.id.group_ride_fab)
        assertTrue(d.waitFor { fab.isShown })
        d.click(fab)
        // The sheet is recognised as the latest dialog that holds a RecyclerView, the list of
        // guest options.
        assertTrue(d.waitFor { d.latestDialog()?.window?.decorView?.let { d.find(it, RecyclerView::class.java) } != null })
        val sheet = d.latestDialog()!!.window!!.decorView
        val guests = d.find(sheet, RecyclerView::class.java)!!
        // The first option costs $4.90 and is paid with the card ending 1111. On failure, the
        // message prints every dialog text.
        assertTrue(d.dialogTexts().toString(), d.dialogTexts().containsAll(listOf("Me + 1 guest", "$4.90", "Visa •••• 1111")))
        // Selecting the second row changes the price from $4.90 to $9.80, twice the first row's.
        d.click(guests.getChildAt(1))
        assertTrue(d.dialogTexts().toString(), "$9.80" in d.dialogTexts())
        val buy = d.byText(sheet, main.getString(R.string.map_overlay_new_subscription_ok_button))!!
        d.click(buy)
        // While payment is refused, the generic error shows and groupRide stays an empty JSON
        // object: nothing was bought.
        assertTrue(d.waitFor { main.getString(R.string.alert_message_generic_error) in d.dialogTexts() })
        assertEquals(JsonObject(), account().getAsJsonObject("groupRide"))

        d.latestDialog()!!.dismiss()
        // With purchases paid, the same buy button succeeds and the map shows the success message.
        d.server.setPurchasesPaid(true)
        d.click(buy)
        assertTrue(d.waitFor { main.getString(R.string.payment_success_message) in d.texts(main) })
        val ride = account().getAsJsonObject("groupRide").getAsJsonObject("currentSubscription")
        assertEquals("group-ride", ride.getAsJsonObject("type").get("id").asString)
        // Two concurrent bikes, matching the second row selected above.
        assertEquals(2, ride.get("numberOfConcurrentBikes").asInt)
        // Bought, the button now offers the guests' bikes instead of a purchase.
        d.latestDialog()?.dismiss()
        // Tapping the button again now shows the bikes to unlock instead of the purchase sheet.
        d.click(fab)
        assertTrue(d.waitFor { "2 bikes to unlock" in d.dialogTexts() })
    }

    @Test
    fun groupRidesAreNotSoldInsideTheSmartBikeArea() {
        // The same rider as the group-ride test, but at the Midtown fix.
        val main = mapAs("rider@example.com", MIDTOWN)
        // A visible unlock button shows that the map is up. settle() then lets pending work run,
        // so a group-ride button shown late would still fail the check below.
        assertTrue(d.waitFor { d.view<View>(main, R.id.qr_unlock_button).isShown })
        d.settle()
        assertFalse(d.view<View>(main, R.id.group_ride_fab).isShown)
    }

    @Test
    fun quickRenewAtUnlockBuysTheLapsedPassAgain() {
        val main = mapAs("lapsed@example.com", MIDTOWN)
        val unlock = d.view<View>(main, R.id.qr_unlock_button)
        // Called twice, before and after purchases are paid: each call taps Unlock, checks the
        // renewal offer for the lapsed Annual Membership at $238.44 and accepts it.
        fun buyAgain() {
            d.click(unlock)
            // The button's click is debounced.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            assertTrue(d.waitFor { "Buy another Annual Membership?" in d.dialogTexts() })
            assertTrue("You'll be charged $238.44 with your card on file." in d.dialogTexts())
            // The offer is accepted with the same OK button label that the group-ride sheet uses.
            d.click(d.byText(d.latestDialog()!!.window!!.decorView, main.getString(R.string.map_overlay_new_subscription_ok_button))!!)
        }
        assertTrue(d.waitFor { unlock.isShown })
        buyAgain()
        // A refused payment leaves status "e" and never opens the scanner. started() also empties
        // the queue of started screens, so the later check sees only new starts.
        assertTrue(d.waitFor { main.getString(R.string.credit_card_error_payment_required) in d.dialogTexts() })
        assertEquals("e", pass().get("status").asString)
        assertFalse(started(QrScannerActivity::class.java))

        d.latestDialog()!!.dismiss()
        d.server.setPurchasesPaid(true)
        buyAgain()
        // The test waits on the server's status itself. The new pass is annual and ends after the
        // current time.
        assertTrue(d.waitFor { pass().get("status").asString == "a" })
        assertEquals("annual-membership", pass().getAsJsonObject("type").get("id").asString)
        assertTrue(pass().get("endDateMs").asLong > System.currentTimeMillis())
        // With the new pass, the unlock goes on to the scanner.
        assertTrue(d.waitFor { started(QrScannerActivity::class.java) })
    }

    /** Logs the member in at this location fix and starts the app, up to the map. */
    private fun mapAs(email: String, at: Pair<Double, Double>): MainActivity {
        // The fix is set before login and launch, so the app started below is given this point.
        ShadowLocationFix.fix = ShadowLocationFix.at(at.first, at.second)
        // Granted on the application's shadow, so location access is allowed from the moment the
        // app starts.
        shadowOf(d.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        d.login(email)
        d.open(Intent(d.app, SplashActivity::class.java))
        // The map screen is where every test here begins.
        return d.followTo(MainActivity::class.java)
    }

    /** Whether the app has started this screen since the last look (the started screens are taken off the queue). */
    private fun started(type: Class<*>) = generateSequence { d.nextStarted() }.toList().any { it.component?.className == type.name }

    /** The pass rows, laid out on a tall screen so that each has its view. */
    private fun rows(product: Activity): List<View> {
        // Measured and laid out at exactly 1080 by 2400, so the RecyclerView lays out a view for
        // each row. childCount counts only laid-out views.
        product.window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 2400)
        }
        val list = d.view<RecyclerView>(product, R.id.recyclerview)
        // The children are taken in layout order, top to bottom.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The member's account on the stand-in, over HTTP with the app's session. */
    private fun account() = d.http("GET", "mobile/v1/{sc}/account").second!!.asJsonObject

    /**
     * The member's current pass. Each call fetches the account again, so every assertion sees the
     * server's state at that moment.
     */
    private fun pass() = account().getAsJsonObject("member").getAsJsonObject("currentSubscription")

    /**
     * Each pair is latitude then longitude, the order in which mapAs reads first and second.
     */
    private companion object {
        // Inside the smart-bike area, where the group-ride button stays hidden.
        val MIDTOWN = 40.75600 to -74.00210
        // Outside the smart-bike area, where group rides are sold.
        val NEWARK = 40.7357 to -74.1724
    }
}
