/*
 * Immutable coordinate pair; both default to 0.0 when omitted at construction.
 */
package com.garvatro.citibike.api.model

data class UserLocation(val lat: Double = 0.0, val long: Double = 0.0)
