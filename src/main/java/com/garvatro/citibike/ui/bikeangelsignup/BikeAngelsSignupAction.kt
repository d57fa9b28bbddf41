/*
 * Fixed set of signup choices, each carrying a string value.
 */
package com.garvatro.citibike.ui.bikeangelsignup

sealed class BikeAngelsSignupAction(val value: String) {
    object BecomeBikeAngel : BikeAngelsSignupAction("becomeBikeAngel")
    object Dismiss : BikeAngelsSignupAction("dismiss")
}
