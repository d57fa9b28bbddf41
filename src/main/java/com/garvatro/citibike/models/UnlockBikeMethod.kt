/*
 * Models how a bike unlock is offered, as a closed set of cases that each carry a member id and a
 * bike count.
 */
package com.garvatro.citibike.models

sealed interface UnlockBikeMethod {
    /**
     * Only the two singleton cases return null here and a count of 0; the other cases require a
     * non-null id.
     */
    val memberId: String?
    val bikeCount: Int

    data class Default(override val memberId: String, override val bikeCount: Int) :
        UnlockBikeMethod

    data class MultipleBikes(override val memberId: String, override val bikeCount: Int) :
        UnlockBikeMethod

    data class GroupRide(override val memberId: String, override val bikeCount: Int) :
        UnlockBikeMethod

    object BuyAPass : UnlockBikeMethod {
        override val memberId: String? = null
        override val bikeCount: Int = 0
    }

    data class Renew(override val memberId: String, override val bikeCount: Int) : UnlockBikeMethod

    object Disabled : UnlockBikeMethod {
        override val memberId: String? = null
        override val bikeCount: Int = 0
    }
}
