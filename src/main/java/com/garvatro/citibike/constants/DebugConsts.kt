/*
 * Holds one Boolean switch, false here, declared val rather than const.
 */
package com.garvatro.citibike.constants

object DebugConsts {
    val CAN_RENT_FAR_FROM_STATION = false
}
