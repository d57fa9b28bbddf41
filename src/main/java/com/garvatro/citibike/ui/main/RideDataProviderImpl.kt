/*
 * Wraps an ApiInteractor to supply open and closed rental data as RxJava Observables, stores
 * results in a RideDataModel and fires unlock analytics. Open rentals come from
 * getOpenRideObservable, which flattens rentals grouped by bike type, keeps those of the member or
 * group ride and turns errors into an empty list. The polling methods repeat that fetch on a fixed
 * delay until enough rentals appear or a deadline passes. The closed-rental methods fail when the
 * data warehouse is unavailable or the list is missing.
 */
package com.garvatro.citibike.ui.main

import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.api.model.ClosedRentalResponse
import com.garvatro.citibike.api.model.ClosedRentalStatistics
import com.garvatro.citibike.api.model.OpenRental
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.constants.AppConsts
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.analytics.AppSessionAnalyticsParameters
import com.garvatro.citibike.utils.RxUtils
import rx.Observable
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class RideDataProviderImpl(private val interactor: ApiInteractor,
                           private val userPreferences: RideDataModel,
                           private val generalAnalyticsController: GeneralAnalyticsController) : RideDataProvider {

    /**
     * Polling stops at the first non-empty list, and only then is it filtered by rentalId, so if
     * another rental shows up first the stream completes with an empty list.
     */
    override fun getOpenRidePolling(timerEnd: Long, rentalId: String?): Observable<List<OpenRental>> {
        return getOpenRidePolling(timerEnd, 1)
                .map { openRentals ->
                    openRentals.filter { it.rentalId == rentalId }
                }
    }

    override fun getOpenRidePollingBikeNumber(timerEnd: Long, bikeNumber: String?): Observable<List<OpenRental>> {
        return getOpenRidePolling(timerEnd, 1)
                .map { openRentals ->
                    openRentals.filter { it.bike?.displayNumber == bikeNumber }
                }
    }

    /**
     * repeatWhen resubscribes OPEN_RENTAL_POLLING_DELAY seconds after each completed fetch.
     * Because fetch errors become empty lists, failures just keep polling. takeUntil passes the
     * first list of maxRentals or more and completes. The deadline is checked only when a fetch
     * emits, so even a matching list that arrives late ends in TimeoutException.
     */
    override fun getOpenRidePolling(timerEnd: Long, maxRentals: Int): Observable<List<OpenRental>> {
        return getOpenRideObservable()
                .repeatWhen { it.delay(AppConsts.OPEN_RENTAL_POLLING_DELAY, TimeUnit.SECONDS, RxUtils.computationThread()) }
                .takeUntil { rentals -> rentals.size >= maxRentals }
                .flatMap {
                    if (System.currentTimeMillis() > timerEnd)
                        Observable.error(TimeoutException())
                    else
                        Observable.just(it)
                }
    }

    /**
     * doOnNext sits before onErrorReturn, so only a rental that was really found is saved as
     * lastEndedRental. Any failure emits an empty ClosedRental().
     */
    override fun getLastEndedRentalObservable(maxTries: Int): Observable<ClosedRental> {
        return getLastEndedRentalObservable(0, maxTries)
                .doOnNext { userPreferences.lastEndedRental = it }
                .onErrorReturn { ClosedRental() }
    }

    private fun getLastEndedRentalObservable(offset: Int, maxTries: Int): Observable<ClosedRental> {
        return interactor.getClosedRentals(offset, FIND_LAST_ENDED_RIDE_PAGE_SIZE)
                .map(this::onClosedRentalsReceived)
                .map {
                    // Prefers the first rental with a nonzero endDate and falls back to the first
                    // one. On an empty page first() throws NoSuchElementException, which the
                    // public overload turns into an empty ClosedRental.
                    val rental = it.firstOrNull { it.endDate != 0L } ?: it.first()
                    // A full page of FIND_LAST_ENDED_RIDE_PAGE_SIZE items is taken to mean that
                    // more pages may follow.
                    Pair(rental, it.size >= FIND_LAST_ENDED_RIDE_PAGE_SIZE)
                }.flatMap {
                    val rental = it.first
                    val morePages = it.second
                    // This bounds the request count. With maxTries 3 the calls use offsets 0, 1
                    // and 2 and then stop, because 1 - 1 is not above 0. With maxTries 1 only one
                    // request is made.
                    if (rental.endDate == 0L && morePages && maxTries - 1 > 0) {
                        getLastEndedRentalObservable(offset + 1, maxTries - 1)
                    } else {
                        Observable.just(rental)
                    }
                }
    }

    override fun getLastRentalObservable(): Observable<ClosedRental> {
        return interactor.getClosedRentals(0, 1)
                .map(this::onClosedRentalsReceived)
                .map { it[0] }
                .doOnNext { userPreferences.lastClosedRental = it }
    }

    override fun getRideHistoryObservable(offset: Int, pageSize: Int): Observable<List<ClosedRental>> {
        return interactor.getClosedRentals(offset, pageSize)
                .map(this::onClosedRentalsReceived)
                .map { it.take(pageSize) }
    }


    override fun getStatisticsObservable(memberId: String): Observable<ClosedRentalStatistics> {
        return interactor.statistics(memberId)
                .map(this::onRentalStatisticsReceived)
                .doOnNext { userPreferences.setRentalStatistics(it) }
    }

    private fun onRentalStatisticsReceived(it: ClosedRentalStatistics): ClosedRentalStatistics {
        // Raising an error here stops doOnNext, so statistics are not stored when the warehouse is
        // unavailable.
        if (!it.dataWarehouseAvailable) {
            throw Exception("Could not fetch ride statistics")
        }
        return it
    }

    private fun onClosedRentalsReceived(it: ClosedRentalResponse): List<ClosedRental> {
        val list = it.rentals?.rentalsList
        if (!it.dataWarehouseAvailable || list == null) {
            throw Exception("Could not fetch closed rentals")
        }
        return list
    }

    override fun getOpenRideObservable(): Observable<List<OpenRental>> {
        // Each entry pairs a bike type with its rentals, and every rental is copied with that type
        // before the lists are flattened. Rentals whose startDate is not positive, or whose
        // memberId matches neither the member nor the group ride, are dropped. The list is cached
        // before the error fallback, so a failed fetch leaves openRentals unchanged.
        return interactor.getOpenRentals()
                .map { it.rentals.map { (bikeType, rentals) ->
                                rentals.map {
                                                rental -> rental.copy(bikeType = bikeType)
                                }
                            }.flatten()
                    }.map { it.filter { it.startDate > 0 && (it.memberId == userPreferences.memberId || it.memberId == userPreferences.groupRide.id) } }
                .map {userPreferences.openRentals = it; it}
                .doOnNext(this::logIfUnlockOccurred)
                .onErrorReturn { listOf<OpenRental>() }
                .compose(RxUtils.applyNetworkSchedulers())
    }

    /**
     * Runs on every non-empty result, including each poll. The timestamp is set before the two log
     * calls so that they can read it.
     */
    private fun logIfUnlockOccurred(openRentals: List<OpenRental>) {
        if (openRentals.isNotEmpty()) {
            AppSessionAnalyticsParameters.unlockCompleteTimestamp = System.currentTimeMillis()
            generalAnalyticsController.logUnlockIfFirstEverAppSession()
            generalAnalyticsController.logUnlockIfFirstPurchase()
            AppSessionAnalyticsParameters.reset()
            userPreferences.isFirstEverAppSession = false
        }
    }

    companion object {
        /**
         * Serves both as the request page size and as the threshold for deciding whether more
         * pages exist.
         */
        const val FIND_LAST_ENDED_RIDE_PAGE_SIZE = 5
    }
}
