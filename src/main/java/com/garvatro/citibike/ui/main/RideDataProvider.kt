/*
 * Supplies ride data as Rx observables: last and ended rentals, open rentals, polling, paged
 * history and statistics.
 */
package com.garvatro.citibike.ui.main

import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.api.model.ClosedRentalStatistics
import com.garvatro.citibike.api.model.OpenRental

import rx.Observable

interface RideDataProvider {
    fun getLastRentalObservable(): Observable<ClosedRental>
    fun getOpenRideObservable(): Observable<List<OpenRental>>
    /**
     * maxTries defaults to FIND_LAST_ENDED_RIDE_MAX_TRIES, which is 5.
     */
    fun getLastEndedRentalObservable(
        maxTries: Int = FIND_LAST_ENDED_RIDE_MAX_TRIES
    ): Observable<ClosedRental>
    /**
     * The three polling variants share a timerEnd and differ only in their second argument: a
     * rental count, a rental id or a bike number.
     */
    fun getOpenRidePolling(
        timerEnd: Long,
        maxRentals: Int
    ): Observable<List<OpenRental>>
    fun getOpenRidePolling(
        timerEnd: Long,
        rentalId: String?
    ): Observable<List<OpenRental>>
    fun getOpenRidePollingBikeNumber(
        timerEnd: Long,
        bikeNumber: String?
    ): Observable<List<OpenRental>>
    /**
     * Pages are requested by the offset of their first ride and the page size.
     */
    fun getRideHistoryObservable(offset: Int, pageSize: Int): Observable<List<ClosedRental>>
    /**
     * Statistics need a non-null member id, although RideDataModel.memberId may be null.
     */
    fun getStatisticsObservable(memberId: String): Observable<ClosedRentalStatistics>

    companion object {
        const val FIND_LAST_ENDED_RIDE_MAX_TRIES = 5
    }
}
