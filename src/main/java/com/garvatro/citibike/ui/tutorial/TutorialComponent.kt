/*
 * Activity-scoped component that injects a TutorialActivity and exposes a
 * GeneralAnalyticsController to callers.
 */
package com.garvatro.citibike.ui.tutorial

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.helpers.GeneralAnalyticsController

@ActivityScope
interface TutorialComponent {
    fun inject(activity: TutorialActivity)
    fun generalAnalyticsController() : GeneralAnalyticsController
}
