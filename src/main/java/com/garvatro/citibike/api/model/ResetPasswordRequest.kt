/*
 * Request body for resetting a password, pairing a voucher with the new password and login; each
 * may be null.
 */
package com.garvatro.citibike.api.model

class ResetPasswordRequest(val voucher: String?,
                           val password: String?,
                           val login: String?)
