/*
 * Checks the login session on demand and broadcasts its status to observers.
 */
package com.garvatro.citibike.helpers

import rx.Observable
import rx.Single

interface UserSessionManager {

    val userSessionStatus: Observable<UserSessionStatus>

    fun checkUserSession(): Single<UserSessionStatus>

    enum class UserSessionStatus {
        LOGGED_IN_OTHER_DEVICE,
        UNAUTHORIZED,
        OK
    }
}
