/*
 * Drives the account screens end to end through the shared driver d and checks each outcome on the
 * server, through d.http, d.loginStatus or the api interactor, and not only on screen. The helpers
 * build on one another: openMenu logs in, launches, taps the menu button and takes the activity
 * that d.follow returns; openProfile and openFromProfile start from it. Each test logs in for
 * itself, and d.stop runs after it. Saves are checked by polling with d.waitFor until the server's
 * data has changed.
 */
package com.garvatro.citibike.ui.menu

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.TextView
import com.garvatro.citibike.AppDriver
import com.garvatro.citibike.R
import com.garvatro.citibike.ShadowPlayServicesAvailable
import com.garvatro.citibike.awaitResult
import com.garvatro.citibike.ui.changepassword.ChangePasswordActivity
import com.garvatro.citibike.ui.deleteaccount.DeleteAccountActivity
import com.garvatro.citibike.ui.login.LoginActivity
import com.garvatro.citibike.ui.map.settings.SelectTermsAndConditionsActivity
import com.garvatro.citibike.ui.map.settings.SettingsActivity
import com.garvatro.citibike.ui.menu.cropimage.CropImageActivity
import com.garvatro.citibike.ui.paymentinfo.PaymentInfoActivity
import com.garvatro.citibike.ui.registration.product.ProductActivity
import com.garvatro.citibike.ui.transitcard.TransitCardActivity
import com.garvatro.citibike.ui.welcome.WelcomeActivity
import com.garvatro.citibike.views.WebViewActivity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/** The menus, profile and picture, payment info, transit card, passwords, account deletion, settings, terms. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServicesAvailable::class])
class AccountJobsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own AppDriver and no
     * state carries over through this field.
     */
    private val d = AppDriver()

    /**
     * JUnit runs this after every test, including one that failed, so the driver is stopped either
     * way.
     */
    @After fun stop() = d.stop()

    /**
     * Needs a login first: without one the menu is MenuLoggedOutActivity, as the logged-out test
     * shows, and this cast would throw ClassCastException.
     */
    private fun openMenu(): MenuActivity {
        d.login()
        d.click(d.launch(), R.id.menu_fab)
        return d.follow() as MenuActivity
    }

    /**
     * Returns the menu activity itself, not a new screen; the profile views, such as
     * profile_save_button, are then looked up in that same activity.
     */
    private fun openProfile() = openMenu().also { d.click(it, R.id.button_edit_profile) }

    /** Opens the screen that a profile row starts. */
    private fun openFromProfile(row: Int): Activity {
        // The row is a view id inside the profile; the screen it starts is the activity that
        // d.follow returns.
        d.click(openProfile(), row)
        return d.follow()
    }

    /**
     * Reads the member from the server, so assertions see what was saved rather than what the form
     * shows; the !! throws if the response has no body.
     */
    private fun member() = d.http("GET", "mobile/v1/{sc}/account").second!!.asJsonObject.getAsJsonObject("member")

    /**
     * Null while the layout shows no error, so the tests treat any non-null value as a refused
     * input.
     */
    private fun error(activity: Activity, layout: Int) = d.view<TextInputLayout>(activity, layout).error

    @Test
    fun loggedOutMenuOffersLoginAndGetStarted() {
        // With onboarding marked as shown, launch opens the welcome screen, which offers "Go to
        // map".
        d.prefs.setOnBoardingShown()
        d.clickText(d.launch(), "Go to map")
        d.click(d.follow(), R.id.menu_fab)
        val menu = d.follow()
        // No login was done, so the menu must be the logged-out variant.
        assertEquals(MenuLoggedOutActivity::class.java, menu.javaClass)
        d.click(menu, R.id.button_log_in)
        // The menu stays open after each start, so both buttons can be clicked in turn and each
        // started intent is read with d.nextStarted.
        assertEquals(LoginActivity::class.java.name, d.nextStarted()!!.component!!.className)
        d.click(menu, R.id.button_get_started)
        assertEquals(ProductActivity::class.java.name, d.nextStarted()!!.component!!.className)
    }

    @Test
    fun loggedInMenuGreetsTheMemberAndItsRowsOpenTheirScreens() {
        val menu = openMenu()
        // The first argument is the failure message: it lists every text on the menu.
        assertTrue(d.texts(menu).toString(), d.texts(menu).any { "Alex" in it })
        d.clickText(menu, menu.getString(R.string.menu_map_settings_label))
        assertEquals(SettingsActivity::class.java.name, d.nextStarted()!!.component!!.className)
        d.clickText(menu, menu.getString(R.string.menu_terms_label))
        assertEquals(SelectTermsAndConditionsActivity::class.java.name, d.nextStarted()!!.component!!.className)
    }

    @Test
    fun profileRefusesAnEmptyLastNameThenSavesTheName() {
        val menu = openProfile()
        val save = d.view<TextView>(menu, R.id.profile_save_button)
        d.type(menu, R.id.profile_first_name_editText, "Alexa")
        d.type(menu, R.id.profile_last_name_editText, "")
        d.click(save)
        // An empty last name sets the error on that field, and the server still holds the earlier
        // last name, so nothing was sent.
        assertEquals("Please enter a valid name.", d.view<TextView>(menu, R.id.profile_last_name_editText).error?.toString())
        assertEquals("Rivera", member().get("lastName").asString)

        // The first name typed before the refused save is still in its field, so this save sends
        // both names, as the assertion below checks.
        d.type(menu, R.id.profile_last_name_editText, "Rivera-Soto")
        d.click(save)
        assertTrue(d.waitFor { member().get("lastName").asString == "Rivera-Soto" })
        assertEquals("Alexa", member().get("firstName").asString)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun profilePictureFromTheCameraIsCroppedAndUploaded() {
        val menu = openProfile()
        shadowOf(d.app).grantPermissions(android.Manifest.permission.CAMERA)
        // A camera app on the device, which writes its photo to the file that the app names.
        val camera = android.content.ComponentName("com.example.camera", "com.example.camera.Capture")
        shadowOf(d.app.packageManager).addActivityIfNotPresent(camera)
        // An implicit intent started with startActivity resolves only to activities whose filter
        // has CATEGORY_DEFAULT, so the filter adds it.
        shadowOf(d.app.packageManager).addIntentFilterForActivity(camera,
                android.content.IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        d.click(menu, R.id.profile_edit_picture_img)
        // The tap starts a chooser for a result; the capture intent is its first initial intent
        // and must name an output file.
        val chooser = shadowOf(menu).nextStartedActivityForResult!!
        val capture = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.first() as Intent
        assertNotNull(capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT))
        // Takes the newest file in the app's external Pictures folder as the one the capture
        // intent named; the !! calls throw if the folder is missing or empty.
        val photo = d.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.maxByOrNull { it.lastModified() }!!
        val blue = Color.rgb(20, 120, 200)
        // Fills that file with an 800x600 PNG of one uniform color, as the camera would write it.
        photo.outputStream().use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { Canvas(this).drawColor(blue) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // RESULT_OK comes with null data, so the app has to read the photo from the output file it
        // named, not from the result.
        shadowOf(menu).receiveResult(chooser.intent, Activity.RESULT_OK, null)
        d.idle()
        val crop = d.follow() as CropImageActivity
        d.click(crop, R.id.save_image)
        assertTrue(d.waitFor { crop.isFinishing })
        val bytes = d.component.getApiInteractor().getProfileImageFromRemote().awaitResult().getOrThrow().bytes()
        val uploaded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The image is one color throughout, so whatever region the crop keeps, its center pixel
        // must still be that color after the upload and download.
        assertEquals(blue, uploaded.getPixel(uploaded.width / 2, uploaded.height / 2))
    }

    @Test
    fun paymentInfoShowsTheCardOnFileMaskedAndSavesANewCard() {
        val pay = openFromProfile(R.id.profile_item_payment) as PaymentInfoActivity
        // Only the last four digits of the card on file are shown.
        assertTrue(d.waitFor { d.view<TextView>(pay, R.id.credit_card_form).text.toString().trim() == "**** **XX XXXX 1111" })

        d.click(pay, R.id.update_payment_textView)
        d.type(pay, R.id.card_holder_editText, "Alex Rivera")
        d.type(pay, R.id.credit_card_form, "4242424242424242")
        d.type(pay, R.id.expirationMonthEditText, "12")
        d.type(pay, R.id.expirationYearEditText, "19")
        d.type(pay, R.id.securityCodeEditText, "123")
        d.type(pay, R.id.zipCodeEditText, "10036")
        val save = d.view<TextView>(pay, R.id.save_button)
        // With the year typed as 19 the save button stays disabled; only after the year is changed
        // to 29 and the code retyped does it enable.
        assertFalse(save.isEnabled)
        d.type(pay, R.id.expirationYearEditText, "29")
        d.type(pay, R.id.securityCodeEditText, "123")
        assertTrue(save.isEnabled)
        // A number cleared at once no longer counts as valid.
        d.type(pay, R.id.credit_card_form, "")
        assertFalse(save.isEnabled)
        d.type(pay, R.id.credit_card_form, "4242424242424242")
        assertTrue(save.isEnabled)
        d.click(save)
        // A lambda, so each poll fetches the billing info anew; the safe calls let it return null
        // while the server has no card.
        val card = { d.http("GET", "v3/{sc}/account/billing").second?.asJsonObject?.getAsJsonObject("creditCard") }
        assertTrue(d.waitFor { card()?.get("number")?.asString?.endsWith("4242") == true })
        // The form took the two-digit year 29 and the server holds the four-digit year 2029.
        assertEquals("2029", card()!!.get("expirationYear").asString)
    }

    @Test
    fun transitCardRefusesANonNumberThenLinksAndUnlinks() {
        val card = openFromProfile(R.id.profile_item_transit_card) as TransitCardActivity
        d.type(card, R.id.transit_card_number_editText, "12AB")
        d.click(card, R.id.transit_card_save_button)
        // The refusal is checked right after the click with no waiting, so "12AB" is rejected
        // before anything is sent.
        assertNotNull(error(card, R.id.transit_card_input_layout))

        d.type(card, R.id.transit_card_number_editText, "12345678")
        d.click(card, R.id.transit_card_save_button)
        assertTrue(d.waitFor { member().getAsJsonObject("currentTransitCard")?.get("number")?.asString == "12345678" })
        // Lets the screen finish updating after the link before the unlink label is clicked.
        d.settle()
        d.click(card, R.id.transit_card_unlink_label)
        // Gson's JsonObject.get returns null for a missing key, so an unlinked member has no
        // currentTransitCard entry at all.
        assertTrue(d.waitFor { member().get("currentTransitCard") == null })
    }

    @Test
    fun changePasswordRefusesAWrongCurrentOneThenTakesTheNew() {
        val change = openFromProfile(R.id.profile_item_change_password) as ChangePasswordActivity
        d.type(change, R.id.current_password, "Bikes4Some")
        d.type(change, R.id.new_password, "Cycle2Town")
        d.type(change, R.id.new_conf_password, "Cycle2Town")
        d.click(change, R.id.save_button)
        assertTrue(d.waitFor { error(change, R.id.current_password_layout) != null })
        // The refused change leaves the old password working: a login with it still answers 200.
        assertEquals(200, d.loginStatus("rider@example.com", "Bikes4All"))

        d.type(change, R.id.current_password, "Bikes4All")
        d.click(change, R.id.save_button)
        assertTrue(d.waitFor { d.loginStatus("rider@example.com", "Cycle2Town") == 200 })
        // After the change the new password logs in with 200 and the old one gets 401.
        assertEquals(401, d.loginStatus("rider@example.com", "Bikes4All"))
    }

    @Test
    fun deleteAccountRefusesAWrongPasswordThenDeletesTheMember() {
        val delete = openFromProfile(R.id.profile_item_delete_account) as DeleteAccountActivity
        d.type(delete, R.id.current_password, "nope")
        d.click(delete, R.id.save_button)
        assertTrue(d.waitFor { error(delete, R.id.current_password_layout) != null })
        // After a wrong password the account still exists and its login still works.
        assertEquals(200, d.loginStatus("rider@example.com", "Bikes4All"))

        d.type(delete, R.id.current_password, "Bikes4All")
        d.click(delete, R.id.save_button)
        // The right password brings up a confirmation dialog; the positive button confirms the
        // deletion.
        assertTrue(d.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        d.idle()
        // Drains the started intents until one opens WelcomeActivity; any stops at the first
        // match.
        assertTrue(generateSequence { d.nextStarted() }.any { it.component?.className == WelcomeActivity::class.java.name })
        assertFalse(d.prefs.isLoggedIn)
        assertEquals(401, d.loginStatus("rider@example.com", "Bikes4All"))
    }

    @Test
    fun settingsToggleUnitsLayersAndRideInsightsOnTheServer() {
        val menu = openMenu()
        d.clickText(menu, menu.getString(R.string.menu_map_settings_label))
        val settings = d.follow()
        // Reads the current unit and taps the other one, so the test passes from either starting
        // state; the bike lanes toggle below is checked the same way.
        val metric = d.prefs.isMetric
        d.clickText(settings, if (metric) "Kilometers" else "Miles")
        assertNotEquals(metric, d.prefs.isMetric)

        val layers = d.component.getMapLayerManager()
        val lanes = com.garvatro.citibike.ui.map.MapLayerManager.MapLayer.BIKE_LANES
        val lanesShown = layers.isLayerEnabled(lanes)
        d.clickText(settings, settings.getString(R.string.map_layers_bike_lanes_title))
        assertNotEquals(lanesShown, layers.isLayerEnabled(lanes))

        // The server's value, with a missing field taken as false; the click must flip it there.
        val insights = member().get("rideInsightsEnabled")?.asBoolean ?: false
        d.clickText(settings, settings.getString(R.string.map_layers_ride_insights_title))
        assertTrue(d.waitFor { member().get("rideInsightsEnabled")?.asBoolean == !insights })
    }

    @Test
    fun termsRowsOpenTheirPagesAndAcknowledgmentsTheLicences() {
        val menu = openMenu()
        d.clickText(menu, menu.getString(R.string.menu_terms_label))
        val terms = d.follow()
        d.clickText(terms, terms.getString(R.string.privacy_policy_title))
        val page = d.nextStarted()!!
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // The privacy policy URL must appear somewhere in the extras bundle's printed form.
        assertTrue(page.extras.toString().contains(terms.getString(R.string.privacy_policy_url)))
        d.clickText(terms, terms.getString(R.string.menu_footer_acknowledgments))
        assertEquals(OssLicensesMenuActivity::class.java.name, d.nextStarted()!!.component!!.className)
    }
}
