/*
 * Dagger component scoped to one activity that exposes the presenter and injects it into
 * PrePurchaseActivity.
 */
package com.garvatro.citibike.ui.prepurchase

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent

@ActivityScope
interface PrePurchaseComponent : BaseActivityComponent {

    val presenter: PrePurchaseMVP.Presenter

    fun inject(activity: PrePurchaseActivity)

}
