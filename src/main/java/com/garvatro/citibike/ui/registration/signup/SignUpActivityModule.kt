/*
 * Binds each sign-up step's wrapper interface to the single SignUpActivity instance held by the
 * module. SignUpActivity must therefore implement all five interfaces. Every step's callbacks land
 * on that one activity, and each provider returns the same held reference on every call.
 */
package com.garvatro.citibike.ui.registration.signup

import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountFragmentWrapper
import com.garvatro.citibike.ui.registration.signup.createaddress.CreateAddressFragmentWrapper
import com.garvatro.citibike.ui.registration.signup.createpassword.CreatePasswordFragmentWrapper
import com.garvatro.citibike.ui.registration.signup.identityverification.IdentityVerificationFragmentWrapper
import com.garvatro.citibike.ui.registration.signup.userinformation.UserInformationFragmentWrapper
import dagger.Module
import dagger.Provides

@Module
class SignUpActivityModule(private val signUpActivity: SignUpActivity) {
    @Provides fun provideCreateAccountFragmentWrapper(): CreateAccountFragmentWrapper = signUpActivity
    @Provides fun provideCreatePasswordFragmentWrapper(): CreatePasswordFragmentWrapper = signUpActivity

    @Provides fun provideCreateAddressFragmentWrapper(): CreateAddressFragmentWrapper = signUpActivity
    @Provides fun provideUserInformationFragmentWrapper(): UserInformationFragmentWrapper = signUpActivity
    @Provides fun provideUserIdentificationFragmentWrapper(): IdentityVerificationFragmentWrapper = signUpActivity

}
