/*
 * Contract for supplying the organic takeover, if any, that the user should see.
 */
package com.garvatro.citibike.controllers.takeover

import com.garvatro.citibike.models.TakeOver
import rx.Observable

interface TakeOverController {

    fun takeOverObservable(): Observable<TakeOver>

}
