/*
 * Builds the user's favorite stations by joining a list of favorite ids with the station map from
 * MapDataProvider, and adds or removes favorites on the remote API. Reads pass through
 * RxUtils.applyNetworkSchedulers before their results are used. Add and remove keep only
 * successful responses, then re-fetch the id list from the network so later reads see the change,
 * and log an analytics event. getFavoriteStationsObservable relies on filterFavorites for the
 * join.
 */
package com.garvatro.citibike.data

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.ui.favorites.FavoriteIdsDataFetcher
import com.garvatro.citibike.ui.map.GeneralDataBundle
import com.garvatro.citibike.utils.RxUtils
import retrofit2.Response
import rx.Observable

class FavoritesDataProviderImpl(
            private val favoriteIdsDataFetcher: FavoriteIdsDataFetcher,
        private val stationsDataProvider: MapDataProvider,
            private val interactor: ApiInteractor,
            private val generalAnalyticsController: GeneralAnalyticsController,
        val userController: UserController
) : FavoritesDataProvider {

    override fun getFavoriteStationsObservable(): Observable<List<Station>> {
        val stationsMap = stationsDataProvider.getStationsMap()
        val favoritesIds = fetchFavoriteIds()

        // zip pairs the first station map with the first id list, so this emits once unless the
        // station source emits more than once.
        return Observable.zip(stationsMap, favoritesIds) {
            station, favorites ->
                 filterFavorites(station, favorites)
        }
    }

    /**
     * last() waits for the fetcher to complete and uses its final list; an empty stream ends in an
     * error instead of false.
     */
    override fun isFavorite(id: String): Observable<Boolean> = favoriteIdsDataFetcher.fetchData()
                                                                            .compose(RxUtils.applyNetworkSchedulers<GeneralDataBundle<String>>())
                                                                       .last()
                                                                          .map {
                                                                                     // Logging out makes this false even when the id is
                                                                                     // still in the stored list.
                                                                                     it.asList.contains(id)
                                                                                               &&
                                                                                               userController.isLoggedIn()
                                                                                     }

    override fun addFavorite(id: String): Observable<Unit>
       {
           // A failed response is dropped by the filter, so the stream completes without emitting
           // and no refresh or analytics event happens.
           return interactor.addFavorite(id)
            .compose(RxUtils.applyNetworkSchedulers<Response<Void>>())
            .filter { it.isSuccessful }
            .flatMap { favoriteIdsDataFetcher.fetchDataFromNetworkOnly() }
            .map{
                   // Runs once for each list the network refresh emits.
                   generalAnalyticsController.logMapInteractionsFavoriteStation(id)
                     Unit
        }
       }

    override fun removeFavorite(id: String): Observable<Unit>
      = interactor.deleteFavorite(id)
            .compose(RxUtils.applyNetworkSchedulers<Response<Void>>())
                     .filter { it.isSuccessful }
                  .flatMap {
                // Refreshing from the network only keeps a cached list from showing the deleted
                // favorite.
                favoriteIdsDataFetcher.fetchDataFromNetworkOnly()
                         }
                 .map {
                generalAnalyticsController.logMapInteractionsDeleteFavorite(id)
                  Unit
                }


    /**
     * first() takes the first list the fetcher emits, which may be cached data, and errors if the
     * fetcher completes empty.
     */
    override fun fetchFavoriteIds(): Observable<MutableList<String>> = favoriteIdsDataFetcher.fetchData()
                                                                                        .first()
                                                                                      .compose(RxUtils.applyNetworkSchedulers<GeneralDataBundle<String>>())
                                                                                         .map { it.asList }

    /**
     * Keeps the order of favoriteIds and skips ids missing from the map. With map {a, b} and ids
     * [b, c, a], the result is [b, a]. A repeated id yields that station twice.
     */
    override fun filterFavorites(stationsMap: Map<String, Station>, favoriteIds: List<String>): List<Station> {
        val newList = mutableListOf<Station>()
        favoriteIds.forEach {
            if(stationsMap.containsKey(it)) {
                // The !! cannot fail here because containsKey was checked just above.
                newList.add(stationsMap[it]!!)
            }
        }
        return newList
    }



    override fun bulkUpdateFavorites(favoriteIds: List<String>): Observable<Unit> {
        // The response status is not checked, so fetchData(true) runs after any response from the
        // save.
        return interactor.saveFavoritesToRemote(favoriteIds)
                        .compose(RxUtils.applyNetworkSchedulers<Response<Void>>())
                        .flatMap {
                            favoriteIdsDataFetcher.fetchData(true)
                        }
                        .map{ }
        }

}
