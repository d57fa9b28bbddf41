package com.garvatro.citibike.ui.main

import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.api.model.ClosedRentalStatistics
import com.garvatro.citibike.api.model.OpenRental

import rx.Observable

interface RideDataProvider {
    fun getLastRentalObservable(): Observable<ClosedRental>
    fun getOpenRideObservable(): Observable<List<OpenRental>>
    /**
     * Gives up after five tries unless another limit is given.
     */
    fun getLastEndedRentalObservable(
        maxTries: Int = FIND_LAST_ENDED_RIDE_MAX_TRIES
    ): Observable<ClosedRental>
    /**
     * One overload limits the number of tries; the other polls for a specific rental.
     */
    fun getOpenRidePolling(
        pollingInterval: Long,
        maxTries: Int
    ): Observable<List<OpenRental>>
    fun getOpenRidePolling(
        pollingInterval: Long,
        rentalId: String?
    ): Observable<List<OpenRental>>
    fun getOpenRidePollingBikeNumber(
        pollingInterval: Long,
        bikeNumber: String?
    ): Observable<List<OpenRental>>
    /**
     * Pages are requested by page number and page size.
     */
    fun getRideHistoryObservable(page: Int, perPage: Int): Observable<List<ClosedRental>>
    fun getStatisticsObservable(rideId: String): Observable<ClosedRentalStatistics>

    companion object {
        const val FIND_LAST_ENDED_RIDE_MAX_TRIES = 5
    }
}
