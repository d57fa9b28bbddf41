/*
 * Hands out the objects held by a FlavorBehavior, so each provider returns the instance cached in
 * that FlavorBehavior's lazy property instead of building a new one. Only provideLoginHelper,
 * provideLoginPresenter and provideLoginPurchasePresenter are open; the other three cannot be
 * overridden.
 */
package com.garvatro.citibike

import com.garvatro.citibike.helpers.LoginHelper
import com.garvatro.citibike.ui.changepassword.ChangePasswordMVP
import com.garvatro.citibike.ui.deleteaccount.DeleteAccountMVP
import com.garvatro.citibike.ui.login.LoginMVP
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP
import com.garvatro.citibike.ui.registration.signup.loginpurchase.LoginPurchaseMVP

open class FlavorBaseBehaviorModule {

    open fun provideLoginHelper(flavorBehavior: FlavorBehavior): LoginHelper {
        return flavorBehavior.loginHelper
    }

    /**
     * Returns the same LoginPresenter object the loginPresenter property holds, typed as
     * LoginMVP.Presenter.
     */
    open fun provideLoginPresenter(flavorBehavior: FlavorBehavior): LoginMVP.Presenter {
        return flavorBehavior.loginPresenter
    }

    fun provideCreateAccountPresenter(flavorBehavior: FlavorBehavior): CreateAccountMVP.Presenter {
        return flavorBehavior.createAccountPresenter
    }

    open fun provideLoginPurchasePresenter(flavorBehavior: FlavorBehavior): LoginPurchaseMVP.Presenter {
        return flavorBehavior.loginPurchasePresenter
    }

    fun provideChangePasswordPresenter(flavorBehavior: FlavorBehavior): ChangePasswordMVP.Presenter {
        return flavorBehavior.changePasswordPresenter
    }

    fun provideDeleteAccountPresenter(flavorBehavior: FlavorBehavior): DeleteAccountMVP.Presenter {
        return flavorBehavior.deleteAccountPresenter
    }
}
