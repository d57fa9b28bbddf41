/*
 * Dagger component for the onboarding activity, used to inject the activity's fields.
 */
package com.garvatro.citibike.ui.rideinsights

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent

@ActivityScope
interface InsightsOnboardingActivityComponent: BaseActivityComponent {
    fun inject(activity: InsightsOnboardingActivity)
}
