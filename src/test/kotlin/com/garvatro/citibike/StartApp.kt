package com.garvatro.citibike

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garvatro.citibike.api.ApiEnvironment
import com.garvatro.citibike.stubs.api.BikeShareApiServer
import com.garvatro.citibike.ui.main.SplashActivity
import io.branch.referral.Branch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): boots the app from its manifest against the API stand-in, follows the
 * splash routing to the screen that stays, prints its texts and saves it as target/start/<Activity>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = BikeShareApiServer()
        val url = server.start()
        val app = RuntimeEnvironment.getApplication() as PolarisApplication
        // The environment is switched before SplashActivity is built, so its first requests go to
        // the local server.
        PolarisApplication.getAppComponent(app).getApiEnvironmentHolder().changeEnvironment(ApiEnvironment(url))
        // Branch 5.2 takes a custom API url only when it is https, so its session start goes to the
        // stand-in's loopback port (which refuses the handshake) and never to Branch's own host.
        Branch.setAPIUrl(url.replaceFirst("http:", "https:"))
        // A clean first run goes through onboarding; mark it shown the way SplashActivity does, so
        // the start shows the screen after it (welcome, with no one logged in).
        PolarisApplication.getAppComponent(app).getUserPreferences().setOnBoardingShown()

        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Each screen that the current one starts is built in turn. The last one built is the
        // screen that stays.
        while (true) {
            // A system screen (a permission request) opens over the app's screen, which stays.
            val next = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null } ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            // The started Intent is passed on, so the new screen gets the extras that routing put
            // on it.
            activity = Robolectric.buildActivity(type, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // 20 rounds of 50 ms, about one second, let network answers and their main-thread
        // callbacks land before drawing.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.simpleName}")
        texts(root).forEach { println("  $it") }
        // The decor view is measured and laid out at a fixed 1080×1920, matching the bitmap, so
        // draw() has a laid-out tree of known size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // mkdirs creates target/start on the first run.
        val png = File("target/start/${activity.javaClass.simpleName}.png").apply { parentFile!!.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${png.absolutePath}")
        server.stop()
    }

    /** Texts of the visible TextViews (Buttons are TextViews) in layout order. */
    private fun texts(view: View): List<String> = when {
        // INVISIBLE and GONE both hide a whole subtree, so none of its texts count.
        view.visibility != View.VISIBLE -> emptyList()
        // Null or blank text adds nothing.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
