/*
 * Activity-scoped subcomponent that injects OnBoardingActivity and exposes its presenter.
 */
package com.garvatro.citibike.dagger

import com.garvatro.citibike.ui.onboarding.OnBoardingActivity
import com.garvatro.citibike.ui.onboarding.OnBoardingMVP
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = arrayOf(OnBoardingActivityModule::class))
interface OnBoardingActivityComponent : BaseActivityComponent {
    /**
     * Lets callers obtain the presenter directly, without field injection.
     */
    fun getOnBoardingPresenter(): OnBoardingMVP.Presenter

    fun inject(activity: OnBoardingActivity)
}
