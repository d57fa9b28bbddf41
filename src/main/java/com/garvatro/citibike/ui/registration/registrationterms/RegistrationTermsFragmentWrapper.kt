/*
 * Callbacks the terms fragment uses to reach its hosting screen.
 */
package com.garvatro.citibike.ui.registration.registrationterms

interface RegistrationTermsFragmentWrapper {
    fun networkError()
    fun showProgress()
    fun hideProgress()
    fun next()
}
