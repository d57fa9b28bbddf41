package com.garvatro.citibike.ui.main

import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkParams
import com.garvatro.citibike.ui.lyftaccountlink.hasValidTakeOverParams

/**
 * Lets through only LyftAccountLinkParams with valid take over values.
 */
internal object UseLyftToQrValidParams : (LyftAccountLinkParams) -> Boolean {
    /**
     * Items without valid take over values are filtered out and never reach the unlock step.
     */
    override fun invoke(p1: LyftAccountLinkParams) = p1.hasValidTakeOverParams()
}
