package com.garvatro.citibike.ui.main

/**
 * Transformer to retry getting station details.
 */
internal object DeepLinkRetryCount : (Throwable, Int) -> Int {
    /**
     * Passes the attempt number through unchanged to become the retry delay.
     */
    override fun invoke(e: Throwable, integer: Int) = integer
}
