/*
 * Answers map queries from the bundles emitted by the injected fetcher. Single-item lookups take
 * only the current bundle, search its station or bike collections, and then complete. A missing id
 * is delivered as onError rather than as null. getStationsMap instead follows every bundle the
 * fetcher emits. Refresh timing compares the fetcher's last network update with the current clock.
 */
package com.garvatro.citibike.data

import android.text.format.DateUtils
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.models.Bike
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.ui.map.MapDataBundle
import com.garvatro.citibike.ui.map.MapDataFetcher
import com.garvatro.citibike.utils.RxUtils
import rx.Observable

class MapDataProviderImpl(private val mapDataFetcher: MapDataFetcher) : MapDataProvider {

    override fun mapDataObservable(): Observable<MapDataBundle> = mapDataFetcher.asObservable()

    override fun getStationById(id: Int): Observable<Station> = getStationById(id.toString())

    /**
     * take(1) makes the lookup finish after one bundle. An absent id errors with a bare Exception
     * that has no message.
     */
    override fun getStationById(id: String): Observable<Station> = mapDataObservable().take(1).map {
        if (it.asStationMap.containsKey(id)) {
            it.asStationMap[id] as Station
        } else {
            throw Exception()
        }
    }


    /**
     * first with a predicate errors if no station name matches, so callers get onError rather than
     * an empty completion.
     */
    override fun getStationByName(name: String): Observable<Station> = mapDataObservable().take(1)
            .flatMapIterable { it.asStationList }
            .first { it?.name.equals(name) }

    override fun getBikeById(id: String): Observable<Bike> = mapDataObservable().take(1).map {
        if (it.asBikeMap.containsKey(id)) {
            it.asBikeMap.getValue(id)
        } else {
            throw PolarisException.makeViolationException("BIKE_DISCONNECTED")
        }
    }

    override fun relativeTimeOfLastUpdate(): String =
            DateUtils.getRelativeTimeSpanString(mapDataFetcher.getNetworkLastUpdate(), System.currentTimeMillis(), 0).toString()

    /**
     * The threshold is inclusive: an update 299999 ms old gives false, and one exactly 300000 ms
     * old gives true.
     */
    override fun minimumRefreshPeriodExceeded(): Boolean {
        val now = System.currentTimeMillis()
        val networkLastUpdate = mapDataFetcher.getNetworkLastUpdate()
        // Five minutes in milliseconds
        return (now - networkLastUpdate) >= 300000L
    }

    override fun hasVirtualStations(): Observable<Boolean> = mapDataObservable()
            .take(1)
            .flatMapIterable { it.asStationList }
            .filter { it.isVirtualStation() }
            .count()
            .map { it > 0 }

    /**
     * Unlike the lookups, this has no take(1), so it emits a fresh map for each bundle.
     */
    override fun getStationsMap(): Observable<Map<String, Station>> =
            mapDataObservable()
                    .compose(RxUtils.applyNetworkSchedulers())
                    .map { it.asStationMap }
}
