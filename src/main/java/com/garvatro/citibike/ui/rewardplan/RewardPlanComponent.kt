/*
 * Dagger component shared by both reward plan screens, injecting either activity and exposing the
 * module-provided number presenter.
 */
package com.garvatro.citibike.ui.rewardplan

import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.dagger.FragmentScope

@FragmentScope
interface RewardPlanComponent : BaseActivityComponent {
    fun inject(activity: RewardPlanJoinActivity)
    fun inject(activity: RewardPlanNumberActivity)
    fun getPresenter(): RewardPlanNumberMVP.Presenter
}
