/*
 * Supplies the forgot-password presenter to the login activity component. It is built on the
 * ApiInteractor and scoped to the activity, so each component keeps one instance.
 */
package com.garvatro.citibike.ui.login

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.ui.login.forgotPassword.ForgotPasswordMVP
import com.garvatro.citibike.ui.login.forgotPassword.ForgotPasswordPresenter

import dagger.Module
import dagger.Provides

@Module
class LoginActivityModule {

    @Provides
    @ActivityScope
    internal fun provideForgotPasswordPresenter(apiInteractor: ApiInteractor): ForgotPasswordMVP.Presenter {
        return ForgotPasswordPresenter(apiInteractor)
    }

}
