/*
 * Callback a host implements to hear that identity verification was created.
 */
package com.garvatro.citibike.ui.registration.signup.identityverification

interface IdentityVerificationFragmentWrapper {
    fun identityVerificationCreated()
}
