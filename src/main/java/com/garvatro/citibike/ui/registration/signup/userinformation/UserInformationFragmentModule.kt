/*
 * Supplies the fragment's presenter by building a UserInformationPresenter from the sign-up
 * preferences, config data provider and resource provider in the graph. Because the provider is
 * unscoped, each request gets a new presenter.
 */
package com.garvatro.citibike.ui.registration.signup.userinformation

import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.prefs.SignUpPreferences
import com.garvatro.citibike.ui.map.ResProvider
import dagger.Module
import dagger.Provides

@Module
class UserInformationFragmentModule {

    @Provides
    internal fun providePresenter(
            signUpPreferences: SignUpPreferences,
            configDataProvider: ConfigDataProvider,
            resProvider: ResProvider
    ): UserInformationMVP.Presenter {
        return UserInformationPresenter(signUpPreferences,
                configDataProvider, resProvider)
    }
}
