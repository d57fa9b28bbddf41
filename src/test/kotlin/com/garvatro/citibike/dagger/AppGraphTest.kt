/*
 * Builds the app's Dagger component through PolarisApplication.initialize. It checks that the
 * component provides a MainPresenter, the same user-preferences object that the application holds,
 * and one ApiInteractor instance across repeated calls.
 */
package com.garvatro.citibike.dagger

import androidx.test.core.app.ApplicationProvider
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.ui.main.MainPresenter
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's Dagger graph, built by PolarisApplication, provides the main screen's presenter and its singletons. */
@RunWith(RobolectricTestRunner::class)
class AppGraphTest {

    @Test
    fun applicationBuildsTheGraphThatProvidesTheMainPresenter() {
        val app = ApplicationProvider.getApplicationContext<PolarisApplication>()
        app.initialize()
        val component = PolarisApplication.getAppComponent(app)

        assertTrue(component.getMainPresenter() is MainPresenter)
        assertSame(app.userPreferences, component.getUserPreferences())
        // assertSame compares identity, so two equal but separate interactors would fail this
        // check.
        assertSame(component.getApiInteractor(), component.getApiInteractor())
    }
}
