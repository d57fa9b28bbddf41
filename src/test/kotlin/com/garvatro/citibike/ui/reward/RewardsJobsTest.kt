/*
 * Drives the rewards screens end to end through AppDriver: each test opens the map and its menu,
 * follows the screen that a tap starts, acts on it and then checks the member record fetched with
 * d.http from the account endpoint. Compose screens are worked by pausing the Choreographer and
 * stepping the main looper in 16 ms frames, reading texts and clickable nodes from the unmerged
 * semantics tree found under the window's decor view. View screens use the driver's click, type
 * and dialog helpers. WebView pages are driven by calling the app's WebViewClient directly. Every
 * test ends with d.stop.
 */
package com.garvatro.citibike.ui.reward

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.garvatro.citibike.AppDriver
import com.garvatro.citibike.R
import com.garvatro.citibike.ShadowLocationFix
import com.garvatro.citibike.ShadowPlayServicesAvailable
import com.garvatro.citibike.ui.bikeangelsignup.BikeAngelSignupActivity
import com.garvatro.citibike.ui.main.MainActivity
import com.garvatro.citibike.ui.map.settings.SettingsActivity
import com.garvatro.citibike.ui.rewardplan.RewardPlanJoinActivity
import com.garvatro.citibike.ui.rewardplan.RewardPlanNumberActivity
import com.garvatro.citibike.ui.rideinsights.InsightsOnboardingActivity
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Rewards, the reward plan, the Bike Angels sign-up and ride insights. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServicesAvailable::class, ShadowLocationFix::class])
class RewardsJobsTest {
    /**
     * One driver per test instance; JUnit builds a new instance for each test, so login and prefs
     * never carry over from one test to the next.
     */
    private val d = AppDriver()

    /**
     * Runs after every test, failed ones included, so the driver is always stopped.
     */
    @After fun stop() = d.stop()

    @Test
    fun promoCodeIsRefusedWhenUnknownAndAddsFreeRides() {
        d.clickText(menu(), "Rewards")
        // Compose frames come only when the clock is advanced.
        ShadowChoreographer.setPaused(true)
        // follow hands back the screen that the Rewards tap started, and the class check makes
        // sure it is the rewards screen before any Compose work.
        val rewards = d.follow()
        assertEquals(RewardsActivity::class.java, rewards.javaClass)
        // A single check would fail because Compose draws nothing until frames are stepped;
        // frameUntil gives up after 10 s and returns false, which fails the assert.
        assertTrue(frameUntil { "Add promo code" in composeTexts(rewards) })
        tap(rewards, "Add promo code")
        // Save appears only once the promo code field has opened.
        assertTrue(frameUntil { "Save" in composeTexts(rewards) })

        // Mistake: a code that the server doesn't know.
        typeCompose(rewards, "NOPE42")
        tap(rewards, "Save")
        // The message lists every text on screen, so a wrong label shows in the failure output.
        assertTrue(composeTexts(rewards).toString(), frameUntil { "Invalid code" in composeTexts(rewards) })
        // A refused code must leave the member with no discount at all; Gson's get returns null
        // for a missing key.
        assertNull(member().get("discount"))

        // Typed in lower case, while the next test applies RIDE5 through the API; both end in the
        // same 5 free rides discount.
        typeCompose(rewards, "ride5")
        tap(rewards, "Save")
        assertTrue(composeTexts(rewards).toString(), frameUntil { "5 free rides" in composeTexts(rewards) })
        // Checks the server as well: the stored discount's friendlyName is the same string the
        // screen shows.
        assertEquals("5 free rides", member().getAsJsonObject("discount").get("friendlyName").asString)
    }

    @Test
    fun anActivePromoIsListedWithNoWayToAddAnother() {
        d.login()
        // Applies the promo through the API before the screen opens, so the list starts with an
        // active discount; first is the HTTP status.
        assertEquals(200, d.http("PUT", "v1/{sc}/member/10001/apply/discount", """{"discountCode":{"code":"RIDE5"}}""").first)
        d.clickText(menu(), "Rewards")
        ShadowChoreographer.setPaused(true)
        val rewards = d.follow()
        assertTrue(frameUntil { "5 free rides" in composeTexts(rewards) })
        assertTrue(composeTexts(rewards).toString(), "5 rides remaining" in composeTexts(rewards))
        // With a discount active, the screen offers no way to add a second code.
        assertFalse("Add promo code" in composeTexts(rewards))
    }

    @Test
    fun rewardPlanNumberTakenElsewhereIsRefusedAndAFreeOneStored() {
        // Another member already holds AK11110000, set through the stand-in as that member.
        val login = """{"username":"lapsed@example.com","password":"Bikes4All","deviceId":"other"}"""
        // Logs in as a second member to get that member's access token; the !! assumes the login
        // answered with a body.
        val other = d.http("POST", "mobile/v1/{sc}/login", login, null).second!!.asJsonObject
                .getAsJsonObject("memberAccessToken").get("access_token").asString
        // Passing the other token makes this write act as member 10002 rather than as the driver's
        // logged-in rider.
        assertEquals(200, d.http("PUT", "v1/{sc}/member/10002/additionalfields",
                """{"additionalFields":[{"code":"reward_plan_number","value":"AK11110000"}]}""", other).first)

        d.click(menu(), R.id.button_reward_plan_join)
        val join = d.follow()
        assertEquals(RewardPlanJoinActivity::class.java, join.javaClass)
        assertTrue(d.texts(join).toString(), "Member number" in d.texts(join))
        // Guards that the screen's format string was filled in: no raw %1$s may remain in any
        // text.
        assertFalse(d.texts(join).toString(), d.texts(join).any { "%1\$s" in it })

        d.click(join, R.id.button_reward_plan_join)
        val number = d.follow()
        assertEquals(RewardPlanNumberActivity::class.java, number.javaClass)
        val field = d.view<EditText>(number, R.id.reward_plan_number_editText)

        // Mistake: the other member's number; the keyboard's Done sends it.
        d.type(number, R.id.reward_plan_number_editText, "AK11110000")
        // Submits through the keyboard's Done action rather than a button, so the editor-action
        // listener is what sends the number.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Polls until the error dialog shows; its text is compared with the app's own string
        // resource.
        assertTrue(d.waitFor { number.getString(R.string.reward_plan_number_assigned_error) in d.dialogTexts() })
        // The refused number must not be stored on the rider either.
        assertTrue(rewardPlanNumbers().isEmpty())
        d.latestDialog()!!.dismiss()

        d.type(number, R.id.reward_plan_number_editText, "AK20261214")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue(d.waitFor { number.getString(R.string.reward_plan_number_assigned_success) in d.dialogTexts() })
        // Exactly one reward_plan_number entry is stored, holding the new value.
        assertEquals(listOf("AK20261214"), rewardPlanNumbers())
        // Tapping OK in the success dialog finishes the screen with RESULT_OK, which the next two
        // asserts check.
        d.click(d.byText(d.latestDialog()!!.window!!.decorView, "OK")!!)
        assertTrue(number.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(number).resultCode)
    }

    @Test
    fun bikeAngelsPageDismissesAndSignsUp() {
        val menu = menu()
        // The same menu is reused: its Bike Angels row is tapped twice, once to dismiss and once
        // to sign up.
        d.click(menu, R.id.bike_angels_signup_container)
        val dismissed = d.follow()
        assertEquals(BikeAngelSignupActivity::class.java, dismissed.javaClass)
        // The dismiss link closes the page without signing up, so the member's Bike Angel number
        // stays empty.
        pageLink(dismissed, "action:dismiss")
        assertTrue(dismissed.isFinishing)
        assertEquals("", bikeAngelNumber())

        d.retireFinished()
        d.click(menu, R.id.bike_angels_signup_container)
        val signup = d.follow()
        pageLink(signup, "action:becomeBikeAngel")
        // Sign-up completes asynchronously, so the test waits for the result code before checking
        // the thank-you text and the rider's number 10001.
        assertTrue(d.waitFor { shadowOf(signup).resultCode == Activity.RESULT_OK })
        val thanks = signup.getString(R.string.success_thank_you_toast_no_line_break)
        assertTrue(d.texts(signup).toString(), thanks in d.texts(signup))
        assertEquals("10001", bikeAngelNumber())
    }

    @Test
    fun insightsOnboardingLeadsToSettingsWhereTheToggleTurnsThemOn() {
        // Location permissions are granted before the map opens.
        shadowOf(d.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = map() as MainActivity
        // What MainPresenter calls for the insights interstitial (the last of the start-up interstitials).
        main.showInsightsOnboarding()
        // Keeps the intent the map started for a result; Robolectric does not pass results between
        // activities by itself, so it is fed back below.
        val started = shadowOf(main).peekNextStartedActivityForResult()
        val onboarding = d.follow()
        assertEquals(InsightsOnboardingActivity::class.java, onboarding.javaClass)
        d.click(onboarding, R.id.button_continue)
        assertTrue(onboarding.isFinishing)
        // Handing the onboarding's result code back to the map is what makes the map open Settings
        // next.
        shadowOf(main).receiveResult(started.intent, shadowOf(onboarding).resultCode, null)
        d.retireFinished()

        val settings = d.follow()
        assertEquals(SettingsActivity::class.java, settings.javaClass)
        // Ride insights start off on the server, so the later wait proves that the toggle turned
        // them on.
        assertFalse(member().get("rideInsightsEnabled").asBoolean)
        d.clickText(settings, settings.getString(R.string.map_layers_ride_insights_title))
        assertTrue(d.waitFor { member().get("rideInsightsEnabled").asBoolean })
    }

    /** Opens the map for the rider; the one-time account-link take-over is marked seen so that it starts nothing. */
    private fun map(): Activity {
        // Logs in only when needed, so a test that logged in first keeps its session.
        if (!d.prefs.isLoggedIn) d.login()
        d.prefs.accountLinkOneTimeTakeOverSeen = true
        // Anything but MainActivity here means another screen took over at start-up.
        return d.launch().also { assertEquals(MainActivity::class.java, it.javaClass) }
    }

    private fun menu(): Activity {
        d.click(map(), R.id.menu_fab)
        return d.follow().also { d.settle() }
    }

    /**
     * Fetches the member afresh on each call, so every check sees the server's current state.
     */
    private fun member(): JsonObject = d.http("GET", "mobile/v1/{sc}/account").second!!.asJsonObject.getAsJsonObject("member")

    /**
     * Values of every reward_plan_number entry in additionalFields; an empty list when none is
     * stored.
     */
    private fun rewardPlanNumbers() = member().getAsJsonArray("additionalFields").map { it.asJsonObject }
            .filter { it.get("code").asString == "reward_plan_number" }.map { it.get("value").asString }

    private fun bikeAngelNumber() = member().getAsJsonObject("bikeangel").get("memberNumber").asString

    /** The page is remote: a tap on one of its links reaches the app's own WebViewClient. */
    private fun pageLink(activity: Activity, url: String) {
        val web = d.view<WebView>(activity, R.id.webview)
        // The page is never loaded, so the client is called directly; d.idle then runs whatever
        // the client posted.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url)
        d.idle()
    }

    private fun frame() {
        // One 16 ms frame of the paused main looper, plus 2 ms of real time so that frameUntil's
        // wall-clock deadline moves and other threads get a moment to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(2)
    }

    /** Runs frames until the condition holds, for at most 10 s. */
    private fun frameUntil(condition: () -> Boolean): Boolean {
        // The deadline is real time, not looper time: each frame takes at least 2 ms, so the loop
        // runs at most about 5000 frames.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            frame()
            if (condition()) return true
        }
        return false
    }

    /**
     * Depth-first search for the first view that is a Compose root; null when the window holds no
     * Compose content.
     */
    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        // Collects a node and all its descendants in pre-order, so a parent always comes before
        // its children.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        // The unmerged tree keeps texts inside clickable rows on their own nodes; the !! fails
        // when the activity has no Compose root.
        return all(composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * Every text part of every node becomes its own entry, so the in checks are exact matches
     * against single parts.
     */
    private fun composeTexts(activity: Activity) =
            nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Taps the centre of the clickable node that holds this text, once the screen's transitions are over. */
    private fun tap(activity: Activity, text: String) {
        // 60 frames, about a second of looper time, let transitions finish before the bounds are
        // read.
        repeat(60) { frame() }
        // Matches the text exactly; first throws when no node holds it.
        val label = nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // Climbs from the label through its parents to the nearest node with a click action, since
        // the text itself is often not clickable; first throws when none is.
        val target = generateSequence(label) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        val center = target.boundsInWindow.center
        val view = composeRoot(activity.window.decorView)!!.view
        // Both events share one down time, as a single tap that starts now.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, center.x, center.y, 0))
            // Two frames after each event let Compose handle it before the next one.
            repeat(2) { frame() }
        }
    }

    private fun typeCompose(activity: Activity, text: String) {
        // Takes the first node with a SetText action, so the screen is taken to have a single text
        // field.
        val field = nodes(activity).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        // Replaces the whole text, which is why the second code needs no clearing first.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        repeat(3) { frame() }
    }
}
