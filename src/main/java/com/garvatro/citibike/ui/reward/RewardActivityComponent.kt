/*
 * Scoped to one activity, it injects RewardsActivity and exposes its GeneralAnalyticsController.
 */
package com.garvatro.citibike.ui.reward

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.helpers.GeneralAnalyticsController

@ActivityScope
interface RewardActivityComponent {
    fun inject(activity: RewardsActivity)
    fun generalAnalyticsController(): GeneralAnalyticsController
}
