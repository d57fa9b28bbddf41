/*
 * Dagger component scoped to one activity that takes shared bindings from AppComponent and the
 * presenter from ResetPasswordModule, and can inject a ResetPasswordActivity.
 */
package com.garvatro.citibike.ui.resetpassword

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.AppComponent
import com.garvatro.citibike.dagger.BaseActivityComponent
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(ResetPasswordModule::class))
interface ResetPasswordComponent : BaseActivityComponent {

    val presenter: ResetPasswordMVP.Presenter

    fun inject(activity: ResetPasswordActivity)

}
