/*
 * Serves one value of type D from memory, from disk or from the network, choosing the source on
 * each fetchData call by how long ago the last network update was saved. Disk and network reads
 * that are still running are kept in atomic references and shared through replay().autoConnect(),
 * so overlapping callers join one request instead of starting another. Each shared read clears its
 * own reference when it ends, so the next call starts a fresh read. Subclasses supply the network
 * call, disk read, transform and persistence hooks; a network result fills the memory cache and is
 * saved through saveTransformedNetworkData.
 */
package com.garvatro.citibike.data.providers

import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.interfaces.TimeProvider
import com.garvatro.citibike.utils.RxUtils
import java.util.concurrent.atomic.AtomicReference
import retrofit2.Response
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

abstract class AbstractDataFetcher<D, N>(
        private val tag: String,
        private val expirationMilliseconds: Long,
        private val timeProvider: TimeProvider
) {
    private val cache = AtomicReference<D?>()
    private val disk = AtomicReference<Observable<D>?>()
    private val network = AtomicReference<Observable<D>?>()

    protected val dataObservable = BehaviorSubject.create<D>()

    fun asObservable(): BehaviorSubject<D> = dataObservable

    protected fun getCachedData(): D? = cache.get()

    /**
     * Fills the memory cache and persists the value, but leaves the network timestamp unchanged,
     * so expiry timing is unaffected.
     */
    protected fun setData(data: D) {
        cache.set(data)
        saveTransformedNetworkData(data)
    }

    protected abstract fun makeFetchFromNetwork(): Observable<Response<N>>
    protected abstract fun makeEmptyNetworkData(): N
    protected abstract fun makeGetFromDisk(): Observable<D>
    protected abstract fun saveTransformedNetworkData(data: D)
    protected abstract fun transformNetworkData(networkData: N): D
    protected abstract fun saveNetworkLastUpdate(lastUpdate: Long)
    protected abstract fun getNetworkLastUpdate(): Long

    /**
     * A forced reload always takes a network branch, so last() drops the early cached or disk
     * value and keeps only the final network emission.
     */
    fun fetchDataFromNetworkOnly(ignoreApiErrors: Boolean = true): Observable<D> =
            fetchData(true, ignoreApiErrors).last()

    open fun fetchData(forceReload:Boolean = false, ignoreApiErrors:Boolean = true): Observable<D> {

        // With expiration 60000, a last update at 1000 and now at 70000, the gap 69000 exceeds
        // 60000 and a reload is requested.
        val requestReload = forceReload || (timeProvider.now() - getNetworkLastUpdate()) > expirationMilliseconds

        val cached = cache.get()
        val diskFetch = disk.get()
        val networkFetch = network.get()

        when {
            // Data is fresh and already in memory, so no read is started.
            !requestReload && cached != null -> return Observable.just(cached)
            // A disk read is already running, so this caller joins it.
            !requestReload && cached == null && diskFetch != null -> return diskFetch
            !requestReload && cached == null && diskFetch == null -> {
                // The reference is set before returning so later calls reuse this read instead of
                // opening another.
                val newObservable = makeGetFromDiskImpl().apply {
                    disk.set(this)
                }.observeOn(AndroidSchedulers.mainThread())
                return newObservable
            }
            requestReload && networkFetch != null -> return networkFetch
            requestReload && diskFetch != null && networkFetch == null -> {
                // First emits the cached value if there is one, otherwise the first disk item,
                // then the network result, so subscribers see local data before the refresh.
                val newObservable = Observable.concat(
                            Observable.concat(RxUtils.maybeJust<D>(cached), diskFetch).first(),
                            makeFetchFromNetworkImpl(ignoreApiErrors))
                        .compose(RxUtils.applyNetworkSchedulers<D>())
                        .apply {
                            // Stored so later reload calls join this request until it terminates.
                            network.set(this)
                        }
                return newObservable
            }
            requestReload && diskFetch == null && networkFetch == null -> {
                // Reading disk here as well lets a caller that had no cached value still get local
                // data before the network answers.
                val newDiskFetch = makeGetFromDiskImpl().apply {
                    disk.set(this)
                }
                val newObservable = Observable.concat(
                            Observable.concat(RxUtils.maybeJust<D>(cached), newDiskFetch).first(),
                            makeFetchFromNetworkImpl(ignoreApiErrors))
                        .compose(RxUtils.applyNetworkSchedulers<D>())
                        .apply {
                            network.set(this)
                        }
                return newObservable
            }
            else -> return RxUtils.maybeJust<D>(cached)
        }
    }

    /**
     * Each disk item is copied into the memory cache, and replay lets late subscribers receive
     * items already read.
     */
    private fun makeGetFromDiskImpl(): Observable<D> =
            makeGetFromDisk()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnNext({ i -> cache.set(i) })
                    .doAfterTerminate({ disk.set(null) })
                    .replay()
                    .autoConnect()

    private fun makeFetchFromNetworkImpl(ignoreApiErrors: Boolean): Observable<D> =
            makeFetchFromNetwork()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map<Response<N>> { response ->
                        saveNetworkLastUpdate(timeProvider.now())

                        // A 404 becomes an empty success, so it later replaces the cache and
                        // stored data with empty data.
                        if (response.code() == 404)
                            Response.success(makeEmptyNetworkData())
                        else
                            response
                    }
                    .map<Response<N>> { response ->
                        if(!ignoreApiErrors) {
                            val code = response.code()
                            // Throws only when API errors are not ignored; otherwise non-success
                            // responses are dropped by the filter below.
                            if (!response.isSuccessful)
                                throw PolarisException.makeHttpStatusException(code)
                        }
                        response
                    }
                    .filter { response -> response.code() == 200 || response.code() == 404 }
                    .filter { response -> response.body() != null }
                    .map { response ->
                        val transformedNetworkData = transformNetworkData(response.body()!!)
                        // Both the memory cache and storage are updated before the value is
                        // emitted.
                        cache.set(transformedNetworkData)
                        saveTransformedNetworkData(transformedNetworkData)
                        transformedNetworkData
                    }
                    .doAfterTerminate { network.set(null) }
                    .replay()
                    .autoConnect()
                    .doOnError {
                    }
}
