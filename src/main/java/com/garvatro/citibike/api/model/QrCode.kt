/*
 * Pairs a QR code string with a member id, and either may be null.
 */
package com.garvatro.citibike.api.model

data class QrCode(
    val qrCode: String?,
    val memberId: String?
)
