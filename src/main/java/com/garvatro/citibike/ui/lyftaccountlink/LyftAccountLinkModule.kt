/*
 * Dagger module that builds a new LyftAccountLinkPresenter for each request, passing it the
 * injected user preferences and API interactor.
 */
package com.garvatro.citibike.ui.lyftaccountlink

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.prefs.UserPreferences
import dagger.Module
import dagger.Provides

@Module()
class LyftAccountLinkModule() {

    @Provides
    fun presenter(userPreferences: UserPreferences, apiInteractor: ApiInteractor)
            : LyftAccountLinkMVP.Presenter {
        return LyftAccountLinkPresenter(userPreferences, apiInteractor)
    }

}
