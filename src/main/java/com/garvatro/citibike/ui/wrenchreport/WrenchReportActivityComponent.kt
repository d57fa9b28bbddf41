package com.garvatro.citibike.ui.wrenchreport

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent

/**
 * One presenter instance per activity under the activity scope.
 */
@ActivityScope
interface WrenchReportActivityComponent: BaseActivityComponent {
    fun inject(activity: WrenchReportActivity)
    fun getPresenter(): WrenchReportMVP.Presenter
}
