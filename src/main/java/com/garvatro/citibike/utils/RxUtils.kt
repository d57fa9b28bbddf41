/*
 * Supplies RxJava 1 helpers: a bridge that suspends a coroutine on an Observable, scheduler
 * choices, and Transformers. When Tester.isTesting is set, the scheduler helpers switch to a
 * shared test scheduler or to immediate scheduling. The helpers also map errors to API exceptions
 * and provide a refresh operator that re-runs a source on each trigger.
 */
package com.garvatro.citibike.utils

import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.tools.Tester
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine
import rx.Observable
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object RxUtils {

    /**
     * Resumes with the first emitted item only; a second emission would resume the continuation
     * twice, so the source should emit once. A source that completes empty resumes with
     * NoSuchElementException.
     */
    suspend fun <T> Observable<T>.singleResult(observerScheduler: Scheduler, subscriberScheduler: Scheduler): T =
            suspendCancellableCoroutine { continuation ->
                val subscription = observeOn(observerScheduler)
                        .subscribeOn(subscriberScheduler)
                        .subscribe(
                                { item -> continuation.resume(item) },
                                { err -> continuation.resumeWithException(err) },
                                {
                                    // After the first item resumes the coroutine, the continuation
                                    // is no longer active, so the completion that follows is
                                    // ignored; only an empty completion reaches this error.
                                    if (continuation.isActive) {
                                        continuation.resumeWithException(NoSuchElementException("Observable completed without an item"))
                                    }
                                }
                        )

                // Cancelling the coroutine unsubscribes, which stops upstream work so it cannot
                // resume a dead continuation.
                continuation.invokeOnCancellation {
                    subscription.unsubscribe()
                }
            }


    /*********
     * Schedulers
     */
    object TestSchedulers {
        /**
         * Under test every scheduler is this one test scheduler, so time only moves when
         * advanceTestTimeBy advances it.
         */
        val scheduler = Schedulers.test()
    }

    /**
     * Moves only the shared test scheduler; outside test mode nothing is scheduled on it.
     */
    fun advanceTestTimeBy(time: Long, unit: TimeUnit) {
        TestSchedulers.scheduler.advanceTimeBy(time, unit)
    }

    fun computationThread(): Scheduler {
        // Under test, work scheduled here runs only when advanceTestTimeBy moves time forward.
        return if (Tester.isTesting) TestSchedulers.scheduler else Schedulers.computation()
    }

    fun mainThread(): Scheduler {
        return if (Tester.isTesting) TestSchedulers.scheduler else AndroidSchedulers.mainThread()
    }

    /**
     * Transform any PolarisException in downstream to ApiException
     */
    fun <T> applyPolarisException(gson: Gson): Observable.Transformer<T, T> {
        // onErrorResumeNext replaces every error, whatever its type, with the result of
        // makeApiException; items and completion pass through unchanged.
        return Observable.Transformer { observable -> observable.onErrorResumeNext { throwable -> Observable.error<T>(PolarisException.makeApiException(gson, throwable)) } }
    }

    fun <T> applyNetworkSchedulers(): Observable.Transformer<T, T> {
        // Subscription work runs on the io pool and results arrive on the Android main thread;
        // under test both are immediate, so chains finish synchronously.
        return if (Tester.isTesting) applyImmediateSchedulers<T>() else Observable.Transformer<T, T> { observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
    }

    fun <T> applyComputationSchedulers(): Observable.Transformer<T, T> {
        return if (Tester.isTesting) applyImmediateSchedulers<T>() else Observable.Transformer<T, T> { observable -> observable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()) }
    }

    private fun <T> applyImmediateSchedulers(): Observable.Transformer<T, T> {
        return Observable.Transformer<T, T> { observable -> observable.subscribeOn(Schedulers.immediate()).observeOn(Schedulers.immediate()) }
    }

    fun <T> refresh(refreshSubject: Observable<Any>): Observable.Transformer<T, T> {
        return Observable.Transformer { observable -> refresh(refreshSubject, observable) }
    }

    private fun <T> refresh(refreshTrigger: Observable<Any>, source: Observable<T>): Observable<T> {
        // startWith(null) runs the source once at subscription. Each later trigger emission
        // resubscribes, and switchMap unsubscribes the previous run, so only the latest run emits.
        return refreshTrigger.startWith(null as Any?).switchMap<T> { source }
    }

    fun <T> maybeJust(t: T?): Observable<T> {
        // A null value yields an Observable that completes with no items; singleResult turns that
        // into NoSuchElementException.
        return if (t == null) Observable.empty() else Observable.just(t)
    }


}
