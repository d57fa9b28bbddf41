/*
 * Builds the login helper, API interactor and account-related presenters from an AppComponent on
 * first use, then caches each one for this object's lifetime. Every property is a lazy delegate,
 * so nothing is created until it is read, and later reads return the same instance. Both
 * loginPresenter and loginPurchasePresenter receive the single lazily built loginHelper, while the
 * other presenters fetch their dependencies straight from appComponent. All properties are open,
 * so a subclass can replace any of them.
 */
package com.garvatro.citibike

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.dagger.AppComponent
import com.garvatro.citibike.helpers.LoginHelper
import com.garvatro.citibike.ui.changepassword.ChangePasswordMVP
import com.garvatro.citibike.ui.changepassword.ChangePasswordPresenter
import com.garvatro.citibike.ui.deleteaccount.DeleteAccountMVP
import com.garvatro.citibike.ui.deleteaccount.DeleteAccountPresenter
import com.garvatro.citibike.ui.login.LoginPresenter
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountPresenter
import com.garvatro.citibike.ui.registration.signup.loginpurchase.LoginPurchasePresenter

open class FlavorBaseBehavior(appComponent: AppComponent) {
    /**
     * loginPresenter and loginPurchasePresenter read this property rather than a local copy, so a
     * subclass override also changes the helper those presenters receive.
     */
    open val loginHelper: LoginHelper by lazy { LoginHelper(
                appComponent.getUserPreferences(),
                appComponent.getFirebaseInteractor(),
                appComponent.getApiInteractor(),
                appComponent.getGeneralAnalyticsController(),
                appComponent.getMemberData(),
                appComponent.getContext()
        ) }

    /**
     * The presenters below call appComponent.getApiInteractor() directly, so overriding this
     * property does not change what they are built with.
     */
    open val apiInteractor: ApiInteractor by lazy { appComponent.getApiInteractor() }

    open val loginPresenter: LoginPresenter by lazy { LoginPresenter(loginHelper) }
    open val createAccountPresenter: CreateAccountMVP.Presenter by lazy {
        CreateAccountPresenter(
                appComponent.getSignUpPreferences(),
                appComponent.getApiInteractor(),
                appComponent.getGeneralAnalyticsController()
        )
    }
    open val loginPurchasePresenter: LoginPurchasePresenter by lazy {
        LoginPurchasePresenter(
                appComponent.getLoginPurchaseModel(),
                loginHelper,
                appComponent.getResProvider()
        )
    }

    open val changePasswordPresenter: ChangePasswordMVP.Presenter by lazy {
        ChangePasswordPresenter(
                appComponent.getApiInteractor(),
                appComponent.getUserPreferences(),
                appComponent.getResProvider()
        )
    }

    open val deleteAccountPresenter: DeleteAccountMVP.Presenter by lazy {
        DeleteAccountPresenter(
                appComponent.getApiInteractor(),
                appComponent.getUserPreferences(),
                appComponent.getResProvider()
        )
    }
}
