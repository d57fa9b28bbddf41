package com.garvatro.citibike.interfaces

interface EmailValidationListener {

    /**
     * Both callbacks carry the deactivation flag, so it is known on failure too.
     */
    fun onValidationSuccess(isMemberDeactivated: Boolean)
    fun onValidationFailure(isMemberDeactivated: Boolean)
}
