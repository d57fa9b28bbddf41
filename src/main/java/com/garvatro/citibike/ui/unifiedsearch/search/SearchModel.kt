/*
 * Builds the pre-query search list: stations sorted nearest first, filtered to eligible ones and
 * flagged as favourites. Favourite ids and stations come from two observables that zip combines,
 * then each station is wrapped as a StationsResult.
 */
package com.garvatro.citibike.ui.unifiedsearch.search

import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.data.FavoritesDataProvider
import com.garvatro.citibike.data.MapDataProvider
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.ui.unifiedsearch.mvp.BaseSearchModel
import com.garvatro.citibike.ui.unifiedsearch.mvp.SearchMVP
import rx.Observable

class SearchModel(private val mapDataProvider: MapDataProvider,
                  private val favoriteDataProvider: FavoritesDataProvider,
                  private val userController: UserController,
                  searchController: SearchController) :
        BaseSearchModel(searchController), SearchMVP.Model {

    override fun getStationsByDistance(): Observable<List<SearchResult>> {
        // A failed favourites fetch becomes an empty list, so stations still load, just with none
        // marked as favourite.
        val favoriteIdsObservable = favoriteDataProvider.fetchFavoriteIds()
            .onErrorReturn { arrayListOf() }

        // take(1) uses only the first map snapshot, so toList can complete and zip can emit once.
        val stationsObservable = mapDataProvider.mapDataObservable()
            .take(1)
            .map { it.asStationList }
            .map { it.sortedBy { it.distanceFromCurrentLocationInMeters } }
            .flatMapIterable { it }
            .filter { isEligibleResult(it) }
            .toList()

        return Observable.zip(favoriteIdsObservable, stationsObservable)
            { favIds, stations ->
                stations.forEach { it.isFavourite = favIds.contains(it.stationId) }
                stations
            }
            .flatMapIterable { it }
            .map { SearchResult.StationsResult(it) as SearchResult }
            .toList()
    }

    /**
     * Inactive stations are dropped; virtual stations pass only when the user has dockless
     * enabled.
     */
    private fun isEligibleResult(station: Station) = station.isActive()
            && (!station.isVirtualStation() || station.isVirtualStation() && userController.isDocklessEnabled())
}
