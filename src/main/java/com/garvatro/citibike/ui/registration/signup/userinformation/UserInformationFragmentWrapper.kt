/*
 * Callback the fragment calls once the presenter accepts the entered user information.
 */
package com.garvatro.citibike.ui.registration.signup.userinformation

interface UserInformationFragmentWrapper {
    fun userInformationCreated()
}
