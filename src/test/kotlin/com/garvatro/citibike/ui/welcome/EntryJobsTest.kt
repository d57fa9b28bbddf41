/*
 * Drives the app's first screens through AppDriver. A first launch shows onboarding, and once it
 * is continued every later launch goes straight to welcome; the welcome test clicks each of its
 * three buttons and checks the screen each one starts. The tutorial is a Compose screen that
 * animates without end, so the test pauses the choreographer and advances the main looper in 16 ms
 * steps, walks the Compose semantics tree to read the shown text, and taps nodes with raw touch
 * events.
 */
package com.garvatro.citibike.ui.welcome

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.garvatro.citibike.AppDriver
import com.garvatro.citibike.R
import com.garvatro.citibike.ui.login.LoginActivity
import com.garvatro.citibike.ui.main.MainActivity
import com.garvatro.citibike.ui.onboarding.OnBoardingActivity
import com.garvatro.citibike.ui.registration.product.ProductActivity
import com.garvatro.citibike.ui.tutorial.TutorialActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Onboarding, the welcome screen's buttons and the map tutorial. */
@RunWith(RobolectricTestRunner::class)
class EntryJobsTest {
    private val d = AppDriver()

    @After fun stop() = d.stop()

    @Test
    fun onboardingContinuesToWelcomeAndIsShownOnce() {
        // With fresh prefs, the first launch shows onboarding.
        val onboarding = d.launch()
        assertEquals(OnBoardingActivity::class.java, onboarding.javaClass)
        d.click(onboarding, R.id.btn_continue)
        assertEquals(WelcomeActivity::class.java, d.follow().javaClass)
        // A second launch skips onboarding, so continuing recorded that it was shown.
        assertEquals(WelcomeActivity::class.java, d.launch().javaClass)
    }

    @Test
    fun welcomeButtonsOpenProductsLoginAndMap() {
        d.prefs.setOnBoardingShown()
        val welcome = d.launch()
        listOf("Get a pass" to ProductActivity::class.java, "Log in" to LoginActivity::class.java, "Go to map" to MainActivity::class.java)
                .forEach { (button, screen) ->
                    d.clickText(welcome, button)
                    // The button label is the failure message, so a failing check names the button
                    // whose screen was wrong.
                    assertEquals(button, screen.name, d.nextStarted()?.component?.className)
                }
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun tutorialPagesThroughItsStepsAndCloses() {
        d.prefs.setOnBoardingShown()
        d.clickText(d.launch(), "Go to map")
        val main = d.follow()
        // The tutorial animates forever: frames come only when the clock is advanced.
        ShadowChoreographer.setPaused(true)
        d.click(main, R.id.tutorial_fab)
        val tutorial = d.follow()
        assertEquals(TutorialActivity::class.java, tutorial.javaClass)
        // 30 frames of 16 ms move the clock by 480 ms, giving the tutorial time to compose its
        // first page before the tree is read.
        frames(30)
        val root = composeRoot(tutorial.window.decorView)!!
        // The unmerged tree keeps each text and click node separate, so texts and tap targets can
        // be found one by one.
        fun nodes() = collect(root.semanticsOwner.unmergedRootSemanticsNode)
        fun shown() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        // The control at the bottom right: the arrow, and the check mark on the last page.
        fun next() = tap(root.view, nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.top > root.view.height / 2 }
                .maxByOrNull { it.boundsInRoot.left }!!)
        // Five titles in page order: each must be shown before the bottom-right control is tapped,
        // and after the fifth tap, on the check mark, the activity must be finishing.
        val titles = listOf(R.string.tutorial_unlock_title, R.string.tutorial_time_title, R.string.tutorial_ride_title,
                R.string.tutorial_return_title, R.string.tutorial_verify_title).map { tutorial.getString(it) }
        for (title in titles) {
            assertTrue("$title in ${shown()}", title in shown())
            next()
            // 60 frames, 960 ms, for the page change to finish before the next title is read.
            frames(60)
        }
        assertTrue(tutorial.isFinishing)
    }

    /**
     * Each step moves the paused clock by 16 ms, about one frame at 60 Hz, and runs whatever falls
     * due on the main looper.
     */
    private fun frames(n: Int) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    /**
     * The node's window bounds give the touch point: its center.
     */
    private fun tap(view: View, node: SemanticsNode) {
        val bounds = node.boundsInWindow
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, bounds.center.x, bounds.center.y, 0))
            frames(2)
        }
    }

    /**
     * Depth-first over the view tree, returning the first view that is a ViewRootForTest, or null
     * if there is none.
     */
    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Lists the node and all its descendants in preorder, the root first.
     */
    private fun collect(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { collect(it) }
}
