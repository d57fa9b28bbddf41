/*
 * Body for a rent call, in which the user's location is required and the QR code may be null.
 */
package com.garvatro.citibike.api.model

data class RentRequest(
    val userLocation: UserLocation,
    val qrCode: QrCode?
)
