/*
 * Login credentials plus device id; Gson uses the property names as keys.
 */
package com.garvatro.citibike.api.model

class LoginRequest(
    val username: String,
    val password: String,
    val deviceId: String
)
