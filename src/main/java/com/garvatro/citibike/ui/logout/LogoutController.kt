/*
 * Contract for ending the user's session, as a single observable call.
 */
package com.garvatro.citibike.ui.logout

import rx.Observable

interface LogoutController {

    fun forceLogout(): Observable<Unit>
}
