/*
 * Dagger component living for one activity, built on the app component's bindings, that exposes
 * the payment presenter and injects PaymentInfoActivity.
 */
package com.garvatro.citibike.ui.paymentinfo

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.AppComponent
import com.garvatro.citibike.dagger.BaseActivityComponent
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(PaymentInfoActivityModule::class))
interface PaymentInfoActivityComponent : BaseActivityComponent {

    val presenter: PaymentInfoMVP.Presenter

    fun inject(activity: PaymentInfoActivity)
}
