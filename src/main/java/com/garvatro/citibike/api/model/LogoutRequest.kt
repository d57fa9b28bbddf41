/*
 * Logout payload of access token, member id and device id.
 */
package com.garvatro.citibike.api.model

class LogoutRequest(
    val memberAccessToken: String,
    val memberId: String,
    private val deviceId: String
)
