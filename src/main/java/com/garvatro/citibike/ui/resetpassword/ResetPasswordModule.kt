/*
 * Dagger module that supplies the reset-password presenter. Because of @ActivityScope, one
 * ResetPasswordPresenter built from the API interactor, login helper and resource provider is
 * shared within each component instance.
 */
package com.garvatro.citibike.ui.resetpassword

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.helpers.LoginHelper
import com.garvatro.citibike.ui.map.ResProvider

import dagger.Module
import dagger.Provides

@Module
class ResetPasswordModule() {

    @Provides
    @ActivityScope
    fun provideResetPasswordPresenter(interactor: ApiInteractor,
                                      loginHelper: LoginHelper,
                                      resProvider: ResProvider) : ResetPasswordMVP.Presenter {
        return ResetPasswordPresenter(interactor, loginHelper, resProvider)
    }
}
