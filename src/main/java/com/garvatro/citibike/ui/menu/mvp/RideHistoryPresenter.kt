/*
 * Shows a member's ride history one page at a time, with all-time statistics shown first when at
 * least one rental exists. Each page of closed rentals comes from the ride data provider. Every
 * rental is stamped with the unit system and a formatted fee string before the whole page goes to
 * the view. loadItems and onScrolled share the paging state (currentPage, isLoading, isLastPage),
 * so a scroll only starts a new request when none is in flight and the end has not been reached.
 * onDestroyView clears the view and cancels the pending request, and every view call is null-safe.
 */
package com.garvatro.citibike.ui.menu.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.api.model.ClosedRentalStatistics
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.models.RideStatistics
import com.garvatro.citibike.ui.main.RideDataProvider
import com.garvatro.citibike.utils.PriceUtils
import rx.Subscription

class RideHistoryPresenter(private val model: RideHistoryMVP.Model,
                           private val rideDataProvider: RideDataProvider,
                           private val generalAnalyticsController: GeneralAnalyticsController,
                           private val userController: UserController,
                           private val configDataProvider: ConfigDataProvider) : RideHistoryMVP.Presenter {

    /**
     * Starts at -1 so the first loadItems increments it to page 0 and requests offset 0.
     */
    private var currentPage = -1
    private var isLoading: Boolean = false
    private var isLastPage: Boolean = false
    private var subscription: Subscription? = null
    private var view: RideHistoryMVP.View? = null

    override fun onCreateView(view: MVP.View) {
        this.view = view as RideHistoryMVP.View

        val allTimeRentalStatistics = model.rentalStatistics
        if (allTimeRentalStatistics != null && 0 < allTimeRentalStatistics.rentalCount) {
            formatAndShowStatistics(allTimeRentalStatistics)
        }

        loadItems()
    }

    override fun onDestroyView() {
        view = null
        subscription.safeUnsubscribe()
    }

    private fun formatAndShowStatistics(stats: ClosedRentalStatistics) {
        view?.setAllTimeRideStatistics(RideStatistics.getRideStatisticsFromClosedRental(stats, userController.isMetric()))
    }

    private fun loadItems() {
        // The page number becomes the offset, so page 2 requests offset 2 * 50 = 100 with a count
        // of 50.
        ++currentPage
        isLoading = true

        // flatMapIterable and then toList split the page into single rentals to mutate each one,
        // then join them back into one list. The subscription is overwritten on every load, and
        // only the latest one is cancelled in onDestroyView.
        subscription = rideDataProvider
                .getRideHistoryObservable(currentPage * RIDE_HISTORY_PAGE_SIZE, RIDE_HISTORY_PAGE_SIZE)
                .flatMapIterable { closedRides -> closedRides }
                .doOnNext { rental ->
                    rental.isMetric = userController.isMetric()
                    rental.localizedAdditionalFees = getAdditionalFees(rental)
                }
                .toList()
                .subscribe({ rentals ->
                               isLoading = false
                               // A short page, such as 30 of 50, marks the end. A final page of
                               // exactly 50 leaves isLastPage false, so the end is only found by
                               // the next, shorter response.
                               if (rentals.size < RIDE_HISTORY_PAGE_SIZE) {
                                   isLastPage = true
                                   view?.isLoaded()
                               }

                               view?.setRideHistory(rentals)
                           }, { error ->
                               isLoading = false
                               // Undoing the increment makes the next load ask for the same offset
                               // again.
                               --currentPage
                               // On failure an empty list is still delivered so the view can leave
                               // its loading state; isLastPage stays false, so scrolling retries
                               // the same page.
                               view?.setRideHistory(emptyList())
                               error.printStackTrace()
                           })
    }

    override fun logRideHistoryEvent() {
        generalAnalyticsController.logMenuEventRideHistory()
    }

    override fun onScrolled(firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // Loads when the last visible row reaches the end of the list; for example, first 40 +
        // visible 10 >= total 50 requests page 1. Requiring total >= 50 keeps a first page that
        // was short from triggering another load.
        if (!isLoading && !isLastPage
                && firstVisibleItem + visibleItemCount >= totalItemCount
                && visibleItemCount >= 0
                && totalItemCount >= RIDE_HISTORY_PAGE_SIZE) {
            loadItems()
        }
    }

    private fun getAdditionalFees(closedRental: ClosedRental): String? {
        // Pass waiver reason is used for the case when EBike Fee is waived
        val electricBikeFee = if (closedRental.electricBikeSurchargeWaivedReason == null) closedRental.electricBikeSurchargeFee else 0
        val additionalFeesValue = electricBikeFee + closedRental.cost

        // A zero total yields null, so the rental gets no fee string.
        return if (additionalFeesValue == 0) {
            null
        } else {
            PriceUtils.getPriceStringWithDecimal(additionalFeesValue, configDataProvider.getCurrencyCode())
        }
    }

    companion object {
        /**
         * Used both to compute request offsets and to detect the last page.
         */
        const val RIDE_HISTORY_PAGE_SIZE = 50
    }

}
