package com.garvatro.citibike.ui.registration.signup.createaccount

/**
 * Callbacks from CreateAccountFragment to SignUpActivity
 */
interface CreateAccountFragmentWrapper {
    /**
     * Implemented by SignUpActivity, as bound in SignUpActivityModule.
     */
    fun createAccount()
    fun goToUserInfo()
    fun goToLogin(email: String)
}
