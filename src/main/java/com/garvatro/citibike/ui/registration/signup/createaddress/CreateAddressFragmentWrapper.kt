/*
 * Callback that the address fragment's finish calls when the address step is done.
 */
package com.garvatro.citibike.ui.registration.signup.createaddress

interface CreateAddressFragmentWrapper {
    fun addressCreated()
}
