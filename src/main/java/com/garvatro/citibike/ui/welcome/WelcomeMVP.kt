/*
 * Contract for the welcome screen. The presenter uses View to choose which buttons appear, run the
 * version check and navigate, and the view reports login and onboarding taps through Presenter.
 */
package com.garvatro.citibike.ui.welcome

import com.garvatro.citibike.MVP

interface WelcomeMVP {
    interface View : MVP.View {
        fun showWelcomeV2View()
        fun showWelcomeView()
        fun checkMinimumVersion(minimumBuild: Long)
        fun showLogin()
        fun showMap()
    }

    interface Presenter : MVP.Presenter {
        fun onLoginClick()
        fun onWelcomeOnboardingClick()
    }
}
