/*
 * Holds string tags whose values equal their constant names, with a group marked as events.
 * SIGN_UP and SUBSCRIPTION also exist in RegistrationConsts, but with Int values.
 */
package com.garvatro.citibike.constants

object TagConsts {
    const val IS_SIGNED_UP = "IS_SIGNED_UP"
    const val QUICK_RENEWAL_NOT_ACCESSIBLE = "QUICK_RENEWAL_NOT_ACCESSIBLE"
    const val PLAY_SERVICES = "PLAY_SERVICES"
    const val RIDE_CODE = "RIDE_CODE"
    const val SMART_BIKE = "SMART_BIKE"
    const val QR_RENT = "QR_RENT"

    // events
    const val USER_DECLINED_RENEW = "USER_DECLINED_RENEW"
    const val ACCOUNT_SUSPENDED = "ACCOUNT_SUSPENDED"
    const val SIGN_UP = "SIGN_UP"
    const val SUBSCRIPTION = "SUBSCRIPTION"
    const val TERMS_AND_CONDITIONS = "TERMS_AND_CONDITIONS"
    const val REWARD_PLAN = "REWARD_PLAN"
}
