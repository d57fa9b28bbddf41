/*
 * Inflates every file in src/main/res/layout, in name order, under AppTheme into a detached
 * FrameLayout. One failure line is collected per broken layout rather than stopping at the first,
 * so a single run lists all of them.
 */
package com.garvatro.citibike

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import com.garvatro.citibike.ui.menu.MenuActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Every layout of the app inflates under the app's theme, with the classes that it names. */
@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {

    @Test
    fun everyLayoutInflatesUnderTheAppTheme() {
        // Hosts every layout that has no fragment tag.
        val plain = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Layouts with <fragment> tags create their child fragments, which inject from the menu's component.
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        // The path is relative to the working directory. If the folder is missing, listFiles()
        // returns null and the !! throws before any layout is tried.
        val files = File("src/main/res/layout").listFiles()!!.sortedBy { it.name }
        val failures = files.mapNotNull { file ->
            val name = file.name.removeSuffix(".xml")
            // This is a plain substring match, so "<fragment" anywhere in the file, even inside an
            // XML comment, selects the menu host.
            val activity = if (file.readText().contains("<fragment")) menu else plain
            val themed = ContextThemeWrapper(activity, R.style.AppTheme)
            // A file with no matching layout resource yields 0. Inflating id 0 then throws, and
            // that is recorded as a failure.
            val id = activity.resources.getIdentifier(name, "layout", activity.packageName)
            // The FrameLayout only supplies layout params, since attachToRoot is false. For a
            // failure, the deepest cause is reported, such as a missing class under an inflate
            // exception.
            try {
                assertNotNull(LayoutInflater.from(themed).inflate(id, FrameLayout(themed), false))
                null
            } catch (e: Exception) {
                "$name: ${generateSequence(e as Throwable) { it.cause }.last()}"
            }
        }
        // The message holds one line per failing layout.
        assert(failures.isEmpty()) { failures.joinToString("\n") }
    }
}
