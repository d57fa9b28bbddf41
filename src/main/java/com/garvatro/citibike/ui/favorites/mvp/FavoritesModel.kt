/*
 * Sends each favorite change either to the remote favorites provider or to a JSON cache in user
 * preferences, depending on the user controller's remote-storage flag. Reads always go to the
 * provider. On the local path, the id list is fetched from the provider, edited, and written back
 * whole through updateCache. Errors on the local add and remove paths are turned into a normal
 * Unit emission.
 */
package com.garvatro.citibike.ui.favorites.mvp

import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.data.FavoritesDataProvider
import com.garvatro.citibike.extensions.whenTrue
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.favorites.FavoriteStationIds
import com.google.gson.Gson
import rx.Observable

class FavoritesModel(
        private val favoriteDataProvider: FavoritesDataProvider,
        private val userPreferences: UserPreferences,
        private val gson: Gson,
        private val userController: UserController
) : FavoritesFragmentMVP.Model {

    override fun getFavoriteStationsObservable(): Observable<List<Station>> {
        return favoriteDataProvider.getFavoriteStationsObservable()
    }

    override fun isFavorite(id: String): Observable<Boolean> {
        return favoriteDataProvider.isFavorite(id)
    }

    /**
     * Passes one lambda for the remote case and one for the local case, and returns the chosen
     * Observable.
     */
    override fun addFavorite(id: String): Observable<Unit> {
        return userController.isFavoritesRemoteStorageAvailable().whenTrue(
                ifTrue = {
                    favoriteDataProvider.addFavorite(id)
                },
                ifFalse = {
                    saveToLocalStorage(id)
                }
        )
    }

    override fun removeFavorite(id: String): Observable<Unit> {
        return userController.isFavoritesRemoteStorageAvailable().whenTrue(
                ifTrue = {
                    favoriteDataProvider.removeFavorite(id)
                },
                ifFalse = {
                    removeFromLocalStorage(id)
                }
        )
    }

    override fun updateFavorites(favorites: List<Station>): Observable<Unit> {
        // Saves each station's stationId, which add and remove use.
        val ids = favorites.map { it.stationId }.toMutableList()
        return userController.isFavoritesRemoteStorageAvailable().whenTrue(
                ifTrue = {
                    favoriteDataProvider.bulkUpdateFavorites(ids)
                },
                ifFalse = {
                    updateCache(ids)
                    Observable.just(Unit)
                }
        )
    }

    override fun isEligibleFavorite(station: Station): Boolean {
        // Non-virtual stations are always eligible; virtual ones only when dockless is enabled for
        // the user.
        return !station.isVirtualStation() || (station.isVirtualStation() && userController.isDocklessEnabled())
    }

    private fun saveToLocalStorage(stationId: String): Observable<Unit> {
        return favoriteDataProvider.fetchFavoriteIds()
                .map {
                    // Skips ids already present, so the cache never gets a duplicate.
                    if (!it.contains(stationId)) {
                        it.add(stationId)
                    }
                    updateCache(it)
                }
                .onErrorReturn { Unit }
    }

    private fun removeFromLocalStorage(stationId: String): Observable<Unit> {
        return favoriteDataProvider.fetchFavoriteIds()
                .map {
                    // Removes the first occurrence; an absent id leaves the list unchanged, but
                    // the cache is still rewritten.
                    it.remove(stationId)
                    updateCache(it)
                }
                .onErrorReturn { Unit }
    }

    /**
     * Replaces the entire cached favorites with the ids wrapped in FavoriteStationIds; it returns
     * Unit, so the map steps above emit Unit.
     */
    fun updateCache(ids: MutableList<String>) {
        val json = gson.toJson(FavoriteStationIds(ids))
        userPreferences.favoritesCache = json
    }

}
