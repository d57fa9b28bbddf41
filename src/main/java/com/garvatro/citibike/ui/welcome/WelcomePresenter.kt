/*
 * Decides what the welcome screen shows when it is attached. After logging a screen view, it
 * branches on the stored login flag: one path opens the map, the other picks the welcome layout
 * from an A/B flag and checks the remote minimum build. The view is held only between onCreateView
 * and onDestroyView, and every call goes through view?, so calls made after detaching do nothing.
 */
package com.garvatro.citibike.ui.welcome

import com.garvatro.citibike.MVP
import com.garvatro.citibike.controllers.ABTestsController
import com.garvatro.citibike.extensions.whenTrue
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.prefs.UserPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class WelcomePresenter(
    private val userPreferences: UserPreferences,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val abTestsController: ABTestsController,
    private val generalAnalyticsController: GeneralAnalyticsController
) : WelcomeMVP.Presenter {
    private var view: WelcomeMVP.View? = null

    override fun onCreateView(view: MVP.View) {
        // Throws ClassCastException if the view passed in does not implement WelcomeMVP.View.
        this.view = view as WelcomeMVP.View
        generalAnalyticsController.logScreenViewWelcome()
        userPreferences.isLoggedIn.whenTrue({
            this.view?.showMap()
        }, {
            showWelcomeView()
            checkForceUpdate()
        })
    }

    override fun onDestroyView() {
        view = null
    }

    override fun onLoginClick() {
        // Logged before navigating, with "Welcome" as the source screen of the login.
        generalAnalyticsController.logActionLogin("Welcome")
        view?.showLogin()
    }

    override fun onWelcomeOnboardingClick() {
        generalAnalyticsController.logWelcomeOnboardingClick()
    }

    private fun showWelcomeView() {
        abTestsController.isWelcomeV2Enabled().whenTrue({
            view?.showWelcomeV2View()
        }, {
            view?.showWelcomeView()
        })
    }

    private fun checkForceUpdate() {
        // FirebaseRemoteConfig.getLong returns 0 when the key has no value, and the view then
        // skips the update dialog.
        val minimumBuild = firebaseRemoteConfig.getLong("AppMinBuildAndroid")
        view?.checkMinimumVersion(minimumBuild)
    }
}
