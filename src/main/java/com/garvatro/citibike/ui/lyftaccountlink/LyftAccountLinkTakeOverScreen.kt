/*
 * Variants of the link promo screen. ONE_TIME is the default in the screen's data class.
 */
package com.garvatro.citibike.ui.lyftaccountlink

enum class LyftAccountLinkTakeOverScreen {
    ONE_TIME, QR_UNLOCK, LOGGED_OUT, PROFILE
}
