/*
 * Declares favourite-station operations keyed by station id strings. All of them except
 * filterFavorites return Observables, and the writes emit Unit. filterFavorites works
 * synchronously on a station map and an id list already in hand.
 */
package com.garvatro.citibike.data

import com.garvatro.citibike.models.Station
import kotlin.Unit
import rx.Observable

/**
 * Interface through which the favourites are stored, updated and loaded.
 */
interface FavoritesDataProvider {
    fun fetchFavoriteIds(): Observable<MutableList<String>>

    fun addFavorite(id: String): Observable<Unit>

    fun bulkUpdateFavorites(ids: List<String>): Observable<Unit>

    fun removeFavorite(id: String): Observable<Unit>

    fun isFavorite(id: String): Observable<Boolean>

    fun filterFavorites(stationsMap: Map<String, Station>, favoritesIds: List<String>): List<Station>

    fun getFavoriteStationsObservable(): Observable<List<Station>>
}
