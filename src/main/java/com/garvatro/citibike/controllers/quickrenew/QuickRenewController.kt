/*
 * Contract for a quick renewal flow: bind an action, start renewal, purchase, then release
 * requests.
 */
package com.garvatro.citibike.controllers.quickrenew

import com.garvatro.citibike.api.model.Member
import rx.Observable

interface QuickRenewController {

    fun init(action: QuickRenewAction)

    fun renew(): Observable<Member>

    fun purchaseQuickRenew(renew: Boolean)

    fun clearSubscriptions()
}
