/*
 * Tags a possibly null Rental as either a group-ride code or an account-holder code, and a `when`
 * can cover both cases.
 */
package com.garvatro.citibike.ui.rentalcode

import com.garvatro.citibike.api.model.ridecodes.Rental

sealed class RentalCodeBundle private constructor(val rental: Rental?) {
    class GroupRideCode constructor(rental: Rental?) : RentalCodeBundle(rental)
    class AccountHolderCode constructor(rental: Rental?) : RentalCodeBundle(rental)
}
