/*
 * Dagger module that builds the number presenter, passing the user preferences in as the
 * presenter's model along with the API interactor and the analytics controller.
 */
package com.garvatro.citibike.ui.rewardplan

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.prefs.UserPreferences
import dagger.Module
import dagger.Provides

@Module
class RewardPlanModule {

    @Provides
    fun providePresenter(userPreferences: UserPreferences, interactor: ApiInteractor, generalAnalyticsController: GeneralAnalyticsController): RewardPlanNumberMVP.Presenter {
        return RewardPlanNumberPresenter(userPreferences, interactor, generalAnalyticsController)
    }
}
