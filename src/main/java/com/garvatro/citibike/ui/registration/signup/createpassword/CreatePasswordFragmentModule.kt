/*
 * Supplies the fragment's presenter, building a CreatePasswordPresenter from sign-up preferences,
 * analytics, resources and the API interactor.
 */
package com.garvatro.citibike.ui.registration.signup.createpassword

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.prefs.SignUpPreferences
import com.garvatro.citibike.ui.map.ResProvider
import dagger.Provides

class CreatePasswordFragmentModule {
    /**
     * FragmentScope makes one component hand out the same presenter on every request, so all
     * injections from it share that presenter's state.
     */
    @Provides
    @FragmentScope
    internal fun providePresenter(signUpPreferences: SignUpPreferences,
                                  generalAnalyticsController: GeneralAnalyticsController,
                                  resProvider: ResProvider,
                                  apiInteractor: ApiInteractor): CreatePasswordMVP.Presenter {
        return CreatePasswordPresenter(signUpPreferences, generalAnalyticsController, resProvider, apiInteractor)
    }
}
