/*
 * Callback the fragment invokes once the presenter accepts the chosen password, letting the host
 * advance.
 */
package com.garvatro.citibike.ui.registration.signup.createpassword

interface CreatePasswordFragmentWrapper {
    fun passwordCreated()
}
