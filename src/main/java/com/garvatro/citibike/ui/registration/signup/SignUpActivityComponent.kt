/*
 * Declares the dependencies that the sign-up activity and the sign-up screens built on it can draw
 * from, in one activity-scoped object. Each property is a provision method. The create-account
 * fragment's component receives this object through its builder, so that fragment can only be
 * given what is listed here. The fragment wrapper properties all resolve, through
 * SignUpActivityModule, to the activity itself. inject fills the activity's own injected members.
 */
package com.garvatro.citibike.ui.registration.signup

import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.ABTestsController
import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.data.providers.ShippingCountryDataFetcher
import com.garvatro.citibike.data.providers.member.MemberData
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.LoginHelper
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountFragmentWrapper
import com.garvatro.citibike.ui.registration.signup.createaddress.CreateAddressFragmentWrapper
import com.garvatro.citibike.ui.registration.signup.createpassword.CreatePasswordFragmentWrapper
import com.garvatro.citibike.ui.registration.signup.identityverification.IdentityVerificationFragmentWrapper
import com.garvatro.citibike.ui.registration.signup.loginpurchase.LoginPurchaseMVP
import com.garvatro.citibike.ui.registration.signup.userinformation.UserInformationFragmentWrapper

@ActivityScope
interface SignUpActivityComponent : BaseActivityComponent {
    val loginHelper: LoginHelper
    val loginPurchasePresenter: LoginPurchaseMVP.Presenter
    val memberData: MemberData

    /**
     * These five wrappers are the callback interfaces each sign-up step uses to report back to the
     * hosting activity.
     */
    val createAccountFragmentWrapper: CreateAccountFragmentWrapper
    val createPasswordFragmentWrapper: CreatePasswordFragmentWrapper
    val createAddressFragmentWrapper: CreateAddressFragmentWrapper
    val userInformationFragmentWrapper: UserInformationFragmentWrapper
    val identityVerificationFragmentWrapper: IdentityVerificationFragmentWrapper
    val shippingCountryDataFetcher: ShippingCountryDataFetcher
    val configDataProvider: ConfigDataProvider

    val apiInteractor:ApiInteractor
    val generalAnalyticsController: GeneralAnalyticsController
    val abTestsController: ABTestsController
    val firebaseInteractor:FirebaseInteractor
    val resProvider: ResProvider
    /**
     * Members injection for the activity, run against the same scoped object whose properties are
     * exposed above.
     */
    fun inject(signUpActivity: SignUpActivity)
}
