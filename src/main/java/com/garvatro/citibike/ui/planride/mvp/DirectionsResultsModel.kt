/*
 * Provides favorite stations as search results for the directions results screen and takes all
 * other search behavior from the shared search model.
 */
package com.garvatro.citibike.ui.planride.mvp

import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentMVP
import com.garvatro.citibike.ui.unifiedsearch.mvp.BaseSearchModel
import com.garvatro.citibike.ui.unifiedsearch.search.SearchController
import com.garvatro.citibike.ui.unifiedsearch.search.SearchResult
import rx.Observable

class DirectionsResultsModel(
    private val favoritesModel: FavoritesFragmentMVP.Model,
    searchController: SearchController
) : BaseSearchModel(
    searchController = searchController
), DirectionsResultsMVP.Model {

    /**
     * Only the first emission is taken, so the stream completes and toList can emit. Each station
     * passes an eligibility check, is flagged as favourite in place, and is wrapped as a result.
     * The output is a single list, empty if no station passes.
     */
    override fun loadFavorites(): Observable<List<SearchResult>> = favoritesModel.getFavoriteStationsObservable()
        .take(1)
        .flatMapIterable { it }
        .filter { station -> favoritesModel.isEligibleFavorite(station) }
        .map<SearchResult> { station ->
            station.isFavourite = true
            SearchResult.StationsResult(station)
        }
        .toList()
}
