/*
 * Searches the stations in the latest map data by name and keeps only those the user can use.
 * search takes one snapshot from MapDataProvider, splits it into single stations and filters them.
 * It gathers the matches into one list on computation schedulers. Any error gives an empty list.
 */
package com.garvatro.citibike.ui.unifiedsearch.search

import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.data.MapDataProvider
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.utils.RxUtils
import rx.Observable

/**
 * [LocalDataSearcher] implementation.
 * Search data in [MapDataBundle.asStationList] collection using filter comparing station name using query.
 */
class LocalDataSearcherImpl(private val mapDataProvider: MapDataProvider,
                            private val userController: UserController): LocalDataSearcher {
    /**
     * take(1) makes the Observable finish after the first map data it gets, so toList can emit.
     */
    override fun search(query: String): Observable<List<Station>> {
        return mapDataProvider.mapDataObservable()
                .take(1)
                .flatMapIterable { stationBundle ->
                    stationBundle.asStationList
                }
                .filter {
                    // A station with a null name never matches. The match ignores case, so the
                    // query "park" matches "Central Park".
                    station -> station.name?.contains(query, ignoreCase = true) ?: false
                }
                .filter { it.isEligibleResult() }
                .toList()
                .onErrorReturn { emptyList() }
                .compose(RxUtils.applyComputationSchedulers())
    }

    /**
     * Only active stations pass. A virtual station passes only while userController reports that
     * dockless is enabled.
     */
    private fun Station.isEligibleResult() =
            this.isActive() &&
                    (!this.isVirtualStation() || (this.isVirtualStation() && userController.isDocklessEnabled()))
}
