/*
 * Tracks the current unlock method between start and stop, read once or as a stream.
 */
package com.garvatro.citibike.helpers

import com.garvatro.citibike.models.UnlockBikeMethod
import rx.Observable

interface UnlockBikeMethodHelper {
    fun start()
    fun getCurrent(): UnlockBikeMethod
    fun stop()
    fun observeUnlockBikeMethod(): Observable<UnlockBikeMethod>
}
