/*
 * Declares the member provider: read the cached member, fetch the account as an Observable, or
 * fetch and only log failures.
 */
package com.garvatro.citibike.data.providers.member

import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.api.model.MemberAccountResponse
import rx.Observable

interface MemberData {
    fun getMember() : Member?
    fun fetch(forceNetwork: Boolean = false, forceUpdate: Boolean = true) : Observable<MemberAccountResponse>
    fun fetchAndForget(forceNetwork: Boolean = false)
}
