/*
 * Activity-scoped Dagger component that exposes the account-link presenter and analytics
 * controller and injects them into LyftAccountLinkActivity's fields.
 */
package com.garvatro.citibike.ui.lyftaccountlink

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.helpers.GeneralAnalyticsController

@ActivityScope
interface LyftAccountLinkComponent : BaseActivityComponent {
    fun presenter(): LyftAccountLinkMVP.Presenter
    fun analyticsController(): GeneralAnalyticsController
    fun inject(activity: LyftAccountLinkActivity)
}
