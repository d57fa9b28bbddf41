/*
 * Integer codes 0 to 5, where RENEW and REGISTRATION share 5 and so cannot be told apart.
 */
package com.garvatro.citibike.constants

object RegistrationConsts {
    const val SIGN_UP = 0
    const val SUBSCRIPTION = 1
    const val QUOTATION = 2
    const val BILLING = 3
    const val CONFIG = 4
    const val RENEW = 5
    const val REGISTRATION = 5
}
