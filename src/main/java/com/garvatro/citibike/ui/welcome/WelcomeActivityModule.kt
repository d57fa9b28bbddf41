/*
 * Supplies the welcome presenter to the activity component, building WelcomePresenter from user
 * preferences, remote config, the A/B test controller and analytics, all taken from the
 * application graph.
 */
package com.garvatro.citibike.ui.welcome

import com.garvatro.citibike.controllers.ABTestsController
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.prefs.UserPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import dagger.Module
import dagger.Provides

@Module
class WelcomeActivityModule {

    /**
     * Has no scope annotation, so Dagger calls it on every request: each injection and each
     * getPresenter call gets a separate WelcomePresenter.
     */
    @Provides
    fun provideWelcomePresenter(
        userPreferences: UserPreferences,
        firebaseRemoteConfig: FirebaseRemoteConfig,
        abTestsController: ABTestsController,
        generalAnalyticsController: GeneralAnalyticsController
    ): WelcomeMVP.Presenter {
        return WelcomePresenter(userPreferences, firebaseRemoteConfig, abTestsController, generalAnalyticsController)
    }

}
