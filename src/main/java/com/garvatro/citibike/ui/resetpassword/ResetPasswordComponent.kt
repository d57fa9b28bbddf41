package com.garvatro.citibike.ui.resetpassword

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent

/**
 * Activity scope gives one presenter per activity component.
 */
@ActivityScope
interface ResetPasswordComponent : BaseActivityComponent {

    val presenter: ResetPasswordMVP.Presenter

    fun inject(activity: ResetPasswordActivity)

}
