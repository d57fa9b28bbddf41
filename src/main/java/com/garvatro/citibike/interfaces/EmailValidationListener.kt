package com.garvatro.citibike.interfaces

interface EmailValidationListener {

    /**
     * Success tells whether the email is still free; failure tells whether the request itself
     * failed.
     */
    fun onValidationSuccess(isEmailAvailable: Boolean)
    fun onValidationFailure(isRequestError: Boolean)
}
