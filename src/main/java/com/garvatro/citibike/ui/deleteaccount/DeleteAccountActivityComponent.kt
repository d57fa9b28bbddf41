/*
 * Dagger component, scoped to one activity and depending on the app component, that injects
 * DeleteAccountActivity and exposes its presenter.
 */
package com.garvatro.citibike.ui.deleteaccount

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.AppComponent
import com.garvatro.citibike.dagger.BaseActivityComponent
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class))
interface DeleteAccountActivityComponent : BaseActivityComponent {

    fun inject(activity: DeleteAccountActivity)

    fun getDeleteAccountPresenter() : DeleteAccountMVP.Presenter
}
