/*
 * Navigation contract for moving between the sign-up steps, one show method per step.
 */
package com.garvatro.citibike.ui.registration.signup

import com.garvatro.citibike.ui.registration.ViewRegistrationListener

interface ViewSignUpListener : ViewRegistrationListener {
    fun showCreateAccountFragment()
    fun showCreatePasswordFragment()
    fun showCreateAddressFragment()
    fun showUserInformationFragment()
    fun showIdentityVerificationFragment()
}
