package com.garvatro.citibike

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import rx.Observable

/**
 * Subscribes and runs the main looper until the first item or an error arrives (network work runs on Rx's io threads and
 * comes back through AndroidSchedulers.mainThread()). Returns the item, or the error as a Result failure.
 */
fun <T> Observable<T>.awaitResult(timeoutMs: Long = 10_000): Result<T> {
    // Set from the subscriber callbacks, which run on the main looper during idle(), so this loop
    // reads the value on the same thread.
    var result: Result<T>? = null
    // first() turns a stream that completes empty into an error, so every outcome ends the wait.
    val subscription = first().subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
    val deadline = System.currentTimeMillis() + timeoutMs
    while (result == null && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        // The sleep gives the io threads time to finish before the looper is run again.
        Thread.sleep(10)
    }
    subscription.unsubscribe()
    return result ?: throw AssertionError("no result within $timeoutMs ms")
}
