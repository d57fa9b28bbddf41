/*
 * Two singleton actions, each carrying a fixed string value.
 */
package com.garvatro.citibike.ui.bikeangelsignup

sealed class BAAction(val value: String) {
    object BecomeBA : BAAction("becomeBikeAngel")
    object Dismiss : BAAction("dismiss")
}
