package com.garvatro.citibike.ui.lyftaccountlink

import rx.Observable

interface LyftAccountLinkController {

    /**
     * Without link data to show on the profile, the params hold their defaults.
     */
    fun getProfileParams(): LyftAccountLinkParams

    fun observeOneTimeTakeOverParams(): Observable<LyftAccountLinkParams>

    /**
     * Null emissions mean no banner should be shown.
     */
    fun observeBannerParams(): Observable<LyftAccountLinkParams>

    fun observeQrUnlockTakeOverParams(): Observable<LyftAccountLinkParams>
}
