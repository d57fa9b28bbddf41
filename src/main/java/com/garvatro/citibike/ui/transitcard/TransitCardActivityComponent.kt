package com.garvatro.citibike.ui.transitcard

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent

/**
 * Scoped per activity, so the presenter and model live as long as one TransitCardActivity.
 */
@ActivityScope
interface TransitCardActivityComponent : BaseActivityComponent {

    fun inject(activity: TransitCardActivity)

    fun getPresenter(): TransitCardMVP.Presenter
}
