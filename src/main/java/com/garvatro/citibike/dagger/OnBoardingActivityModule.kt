/*
 * Binds the onboarding presenter interface to a no-argument OnBoardingPresenter.
 */
package com.garvatro.citibike.dagger

import com.garvatro.citibike.ui.onboarding.OnBoardingMVP
import com.garvatro.citibike.ui.onboarding.OnBoardingPresenter
import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
class OnBoardingActivityModule {

    @Provides @Reusable
    internal fun provideOnBoardingPresenter() : OnBoardingMVP.Presenter = OnBoardingPresenter()

}
