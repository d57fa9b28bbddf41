/*
 * Activity-scoped Dagger component for the login screens. It injects LoginActivity and exposes the
 * presenters, controllers and providers that dependent fragment components, such as
 * LoginFragmentComponent, may draw on.
 */
package com.garvatro.citibike.ui.login

import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.controllers.ABTestsController
import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.data.providers.member.MemberData
import com.garvatro.citibike.ui.login.forgotPassword.ForgotPasswordMVP
import com.garvatro.citibike.ui.map.ResProvider

@ActivityScope
interface LoginActivityComponent : BaseActivityComponent {

    fun inject(loginActivity: LoginActivity)

    /**
     * Dagger hands dependent components only the types exposed here, so a new fragment dependency
     * must be added to this list.
     */
    fun getLoginPresenter(): LoginMVP.Presenter
    fun getForgotPasswordPresenter(): ForgotPasswordMVP.Presenter
    fun getAbTestsController(): ABTestsController
    fun getFirebaseInteractor(): FirebaseInteractor
    fun getMemberData(): MemberData
    fun getResProvider(): ResProvider
}
