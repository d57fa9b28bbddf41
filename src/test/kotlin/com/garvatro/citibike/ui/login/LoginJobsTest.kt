/*
 * Robolectric tests that type into and tap the login, password and settings screens. They check
 * both the login state kept in prefs and what the server accepts afterwards. openLogin reaches the
 * login screen from the welcome screen, marking onboarding as shown first. Server-side effects are
 * confirmed with direct requests or server queries, for example that a logged-out token now gets
 * 401.
 */
package com.garvatro.citibike.ui.login

import android.app.AlertDialog
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garvatro.citibike.AppDriver
import com.garvatro.citibike.R
import com.garvatro.citibike.ShadowPlayServicesAvailable
import com.garvatro.citibike.ui.login.forgotPassword.ForgotPasswordSuccessFragment
import com.garvatro.citibike.ui.main.MainActivity
import com.garvatro.citibike.ui.main.SplashActivity
import com.garvatro.citibike.ui.resetpassword.ResetPasswordActivity
import com.garvatro.citibike.ui.welcome.WelcomeActivity
import com.google.android.material.textfield.TextInputLayout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Login, forgot and reset password, logout and the session-expired prompt. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServicesAvailable::class])
class LoginJobsTest {
    private val d = AppDriver()

    @After fun stop() = d.stop()

    private fun openLogin(): FragmentActivity {
        d.prefs.setOnBoardingShown()
        d.clickText(d.launch(), "Log in")
        return d.follow() as FragmentActivity
    }

    /**
     * Returns the field's error text, or null when the layout shows none.
     */
    private fun error(activity: FragmentActivity, layout: Int) = d.view<TextInputLayout>(activity, layout).error?.toString()

    @Test
    fun loginRefusesAnEmptyAndAWrongPasswordThenOpensTheMap() {
        val login = openLogin()
        d.type(login, R.id.login_editText, "rider@example.com")
        d.click(login, R.id.login_login_button)
        assertEquals("This field is required.", error(login, R.id.password_input_layout))

        d.type(login, R.id.password_editText, "Wrong123")
        d.click(login, R.id.login_login_button)
        assertTrue(d.waitFor { error(login, R.id.password_input_layout) == "Incorrect email or password." })
        assertFalse(d.prefs.isLoggedIn)

        d.type(login, R.id.password_editText, "Bikes4All")
        d.click(login, R.id.login_login_button)
        var next: Intent? = null
        // next is assigned inside the wait so the started Intent can be read after the wait
        // returns.
        assertTrue(d.waitFor { next = d.nextStarted(); next != null })
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertEquals("10001", d.prefs.memberId)
    }

    @Test
    fun forgotPasswordRefusesAnUnknownAddressAndSendsTheMemberAVoucher() {
        val login = openLogin()
        d.clickText(login, "Forgot password?")
        d.type(login, R.id.email_edittext, "nobody@example.com")
        d.click(login, R.id.forgot_password_fragment_send_btn)
        // Only the presence of an error is checked, not its text.
        assertTrue(d.waitFor { d.view<TextInputLayout>(login, R.id.input_layout_email).error != null })

        d.type(login, R.id.email_edittext, "rider@example.com")
        d.click(login, R.id.forgot_password_fragment_send_btn)
        assertTrue(d.waitFor { login.supportFragmentManager.findFragmentById(R.id.container) is ForgotPasswordSuccessFragment })
        assertEquals("rider@example.com", d.view<TextView>(login, R.id.fragment_forgot_password_success_email_tv).text.toString())
        // The server must now hold a voucher for that address.
        assertNotNull(d.server.voucherFor("rider@example.com"))
    }

    @Test
    fun resetPasswordFromItsLinkKeepsSaveOffForAMismatchThenLogsIn() {
        d.prefs.setOnBoardingShown()
        // Requests the voucher straight through the API layer, with empty handlers, not through
        // the screens.
        d.component.getApiInteractor().forgotPassword("rider@example.com").subscribe({}, {})
        assertTrue(d.waitFor { d.server.voucherFor("rider@example.com") != null })
        val splash = d.open(Intent(d.app, SplashActivity::class.java)) as SplashActivity
        // Drains the Intents the splash has already started, so the next one followed is the reset
        // screen.
        generateSequence { d.nextStarted() }.toList()
        // Branch's link resolution, a host service: the link's data reach the splash's own callback.
        splash.onInitFinished(JSONObject(mapOf("action" to "resetPassword", "voucher" to d.server.voucherFor("rider@example.com"),
                "username" to "rider@example.com")), null)
        d.idle()
        val reset = d.follow()
        assertEquals(ResetPasswordActivity::class.java, reset.javaClass)
        val save = d.view<TextView>(reset, R.id.save_button)
        d.type(reset, R.id.new_password, "Pedal2Work")
        d.type(reset, R.id.new_conf_password, "Pedal2Walk")
        // Save stays disabled while the two entries differ, here in a single word.
        assertFalse(save.isEnabled)

        d.type(reset, R.id.new_conf_password, "Pedal2Work")
        d.click(save)
        assertTrue(d.waitFor { d.prefs.isLoggedIn })
        // The new password logs in and the old one is refused, which shows the change reached the
        // server.
        assertEquals(200, d.loginStatus("rider@example.com", "Pedal2Work"))
        assertEquals(401, d.loginStatus("rider@example.com", "Bikes4All"))
    }

    @Test
    fun logoutFromSettingsEndsTheSessionOnTheServer() {
        d.login()
        // Kept from before logout so the server can be asked about the old session afterwards.
        val token = d.prefs.accessToken
        d.click(d.launch(), R.id.menu_fab)
        val menu = d.follow()
        d.clickText(menu, menu.getString(R.string.menu_map_settings_label))
        val settings = d.follow()
        d.clickText(settings, "Log out")
        (d.latestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(d.waitFor { !d.prefs.isLoggedIn })
        assertTrue(d.waitFor { d.nextStarted()?.component?.className == WelcomeActivity::class.java.name })
        // A 401 with the old token shows the server ended the session, not only that the app
        // forgot it.
        assertEquals(401, d.http("GET", "mobile/v1/{sc}/account", token = token).first)
    }

    @Test
    fun anExpiredSessionIsToldWhenTheAppReturnsAndLogsOut() {
        d.login()
        val main = d.launch()
        // Sessions expire while the map is in front. Pausing, stopping, starting and resuming it
        // then acts as leaving and returning to the app.
        d.server.expireSessions()
        d.controllerOf(main).pause().stop()
        d.controllerOf(main).start().resume()
        assertTrue(d.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(main.getString(R.string.alert_you_are_logged_out), org.robolectric.Shadows.shadowOf(dialog).message)
        // The app is already logged out while the dialog shows, before OK is tapped.
        assertFalse(d.prefs.isLoggedIn)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        d.idle()
        assertTrue(generateSequence { d.nextStarted() }.any { it.component?.className == WelcomeActivity::class.java.name })
    }
}
