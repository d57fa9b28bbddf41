/*
 * Describes what an activity-scoped component offers: member injection for a BaseActivity, plus
 * read-only access to the shared preference stores, remote config, the account-creation presenter
 * and the deep-link controller for code that holds the component instead of injected fields.
 */
package com.garvatro.citibike.dagger

import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.DeepLinkController
import com.garvatro.citibike.prefs.PaymentPreferences
import com.garvatro.citibike.prefs.SignUpPreferences
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

@ActivityScope
interface BaseActivityComponent {
    fun inject(baseActivity: BaseActivity)
    val userPreferences: UserPreferences
    val signUpPreferences: SignUpPreferences
    val paymentPreferences: PaymentPreferences
    val firebaseRemoteConfig: FirebaseRemoteConfig
    val createAccountPresenter: CreateAccountMVP.Presenter
    val deepLinkController: DeepLinkController

}
