/*
 * Dagger component, scoped to one activity and built on the app component, that injects
 * ChangePasswordActivity and exposes its presenter.
 */
package com.garvatro.citibike.ui.changepassword

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent

@ActivityScope
interface ChangePasswordActivityComponent : BaseActivityComponent {

    val changePasswordPresenter: ChangePasswordMVP.Presenter

    fun inject(activity: ChangePasswordActivity)
}
