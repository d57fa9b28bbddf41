/*
 * Declares the source of map data: bikes and stations by id or name, the full station map, the
 * combined map bundle, and refresh timing.
 */
package com.garvatro.citibike.data

import com.garvatro.citibike.models.Bike
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.ui.map.MapDataBundle
import rx.Observable

interface MapDataProvider
{
        fun hasVirtualStations(): Observable<Boolean>
      fun getBikeById(id: String): Observable<Bike>
     // Keys are station id strings. FavoritesDataProviderImpl matches favorite ids against them.
     fun getStationsMap(): Observable<Map<String, Station>>
       fun  getStationById(id: String): Observable<Station>
       fun  getStationById(id: Int): Observable<Station>
     fun getStationByName(name: String): Observable<Station>
         fun mapDataObservable(): Observable<MapDataBundle>
         fun minimumRefreshPeriodExceeded(): Boolean
        fun relativeTimeOfLastUpdate(): String
}
