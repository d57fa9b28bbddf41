/*
 * Tags a Rental as an account-holder or group ride code, so a when-expression over it is
 * exhaustive.
 */
package com.garvatro.citibike.api.model.ridecodes

sealed class RideCodeType(val rental: Rental) {
    class AccountHolderRideCode(rental: Rental) : RideCodeType(rental)

    class GroupRideCode(rental: Rental) : RideCodeType(rental)
}
