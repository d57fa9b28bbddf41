/*
 * Produces the wait before each retry of a station-details fetch, logging each failure.
 */
package com.garvatro.citibike.ui.main

import android.util.Log

import com.garvatro.citibike.extensions.tag

import java.util.concurrent.TimeUnit

import rx.Observable

/**
 * Transformer to retry getting station details.
 */
internal class DeepLinkRetryDelay(
    val presenter: MainPresenter,
    val stationId: String
) : (Int) -> Observable<out Long> {
    override fun invoke(integer: Int): Observable<out Long> {
        Log.e(presenter.tag(), "Failed getting the station $stationId details #$integer")
        // The delay grows with the attempt number, so attempt 3 waits 3 seconds before retrying.
        return Observable.timer(integer.toLong(), TimeUnit.SECONDS)
    }
}
