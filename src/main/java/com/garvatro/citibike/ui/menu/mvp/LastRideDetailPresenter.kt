package com.garvatro.citibike.ui.menu.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.api.model.ClosedRentalStatistics
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.models.RideStatistics
import com.garvatro.citibike.ui.main.RideDataProvider
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.menu.AdditionalFees
import com.garvatro.citibike.ui.menu.RideDetail
import com.garvatro.citibike.utils.PriceUtils
import rx.subscriptions.CompositeSubscription

/**
 * Shows the member's last ride with the all-time statistics, and offers the bike defect report
 * while the ride is recent enough to be reported.
 */
open class LastRideDetailPresenter(
        protected val model: LastRideDetailMVP.Model,
        protected val resProvider: ResProvider,
        protected val rideDataProvider: RideDataProvider,
        protected val generalAnalyticsController: GeneralAnalyticsController,
        protected val userController: UserController,
        protected val configDataProvider: ConfigDataProvider,
        protected val firebaseInteractor: FirebaseInteractor
) : LastRideDetailMVP.Presenter {

    protected var view: LastRideDetailMVP.View? = null

    /**
     * Starts as an empty ClosedRental rather than null, so setRentalView never has to handle a
     * missing rental.
     */
    private var rental: ClosedRental = ClosedRental()
    private var statistics: ClosedRentalStatistics? = null
    /**
     * clear() rather than unsubscribe() leaves this usable, so a new view can subscribe again.
     */
    private val subscriptions = CompositeSubscription()

    override fun onCreateView(view: MVP.View) {
        // Throws ClassCastException if the view does not implement LastRideDetailMVP.View.
        this.view = view as LastRideDetailMVP.View
        view.init()
    }

    override fun onDestroyView() {
        // Pending results are dropped before the view is released. setRentalView also returns
        // early while the view is null.
        subscriptions.clear()
        view = null
    }

    /**
     * Shows the stored last ride at once. With forceUpdate, or when none is stored, the last ended
     * ride is fetched and shown when it arrives. Statistics are refreshed in both cases.
     */
    override fun showRideDetail(forceUpdate: Boolean) {
        // Stored statistics show at once and are replaced when fresh ones arrive.
        statistics = model.rentalStatistics
        if (model.hasLastRental()) {
            setRental(model.lastEndedRental)
            setRentalView()
        }
        // With a stored ride and forceUpdate, the view is filled twice: first with the stored
        // ride, then with the fetched one.
        if (forceUpdate || !model.hasLastRental()) {
            subscriptions.add(rideDataProvider.getLastEndedRentalObservable()
                    .subscribe({
                        // Errors in both streams are ignored, leaving the stored ride and
                        // statistics, if any, on screen.
                        setRental(it)
                        setRentalView()
                    }, { }))
        }
        // Logged-out users get no fetch, so only the stored statistics are shown.
        if (userController.isLoggedIn()) {
            subscriptions.add(rideDataProvider.getStatisticsObservable(userController.memberId())
                    .subscribe({
                        statistics = it
                        setRentalView()
                    }, { }))
        }
    }

    /**
     * Logs the stat's name itself as the event, e.g. "Distance".
     */
    override fun logStatsEvent(event: String) {
        generalAnalyticsController.logScreenView(event)
    }

    protected fun setRental(rental: ClosedRental) {
        this.rental = rental
    }

    /**
     * Fills the view from the current rental; does nothing while no view is attached.
     */
    protected fun setRentalView() {
        val view = view ?: return
        val isMetric = userController.isMetric()
        view.setRideDetail(RideDetail(
                startDate = rental.startDate,
                startLocation = rental.startStation,
                endDate = rental.endDate,
                endLocation = rental.endStation,
                time = rental.rideTimeInMillis,
                distance = rental.distanceInMeters,
                isMetric = isMetric,
                statistics = statistics?.let { RideStatistics.getRideStatisticsFromClosedRental(it, isMetric) },
                bikeAngelScore = rental.bikeAngelScore,
                additionalFees = additionalFees(rental),
                co2 = rental.co2,
                bikeId = rental.bike?.displayNumber,
                startLocationPoint = rental.startPoint,
                endLocationPoint = rental.endPoint))
        // An empty bike number is passed when the ride has no bike.
        view.showReportBikeLayout(canReportBike(rental), rental.bike?.displayNumber ?: "")
    }

    /**
     * Null when the ride cost nothing beyond the pass, so the fees section stays hidden.
     */
    private fun additionalFees(rental: ClosedRental): AdditionalFees? {
        val currencyCode = configDataProvider.getCurrencyCode()
        // A charge of zero or less counts as none. A zero cost with a surcharge above zero gives
        // AdditionalFees with overageFees null.
        val overageFees = rental.cost.takeIf { it > 0 }?.let { PriceUtils.getPriceStringWithDecimal(it, currencyCode) }
        val ebikeFees = rental.electricBikeSurchargeFee.takeIf { it > 0 }?.let { PriceUtils.getPriceStringWithDecimal(it, currencyCode) }
        if (overageFees == null && ebikeFees == null) {
            return null
        }
        // The waived reason is passed as given. It is only used when at least one fee is above
        // zero.
        return AdditionalFees(overageFees, ebikeFees, rental.electricBikeSurchargeWaivedReason)
    }

    /**
     * A defect can be reported for smart bikes, or for every bike where the system allows it,
     * until the configured delay after the ride has passed.
     */
    private fun canReportBike(rental: ClosedRental): Boolean {
        // Without a rental id or an end time there is no finished ride to report.
        if (rental.rentalId.isNullOrEmpty() || rental.endDate == 0L) {
            return false
        }
        val bikeTypeReportable = resProvider.getReportABikeEnabledAllBikeTypes() || rental.isSmartBikeRental
        // With a maximum delay of 3,600,000 ms and a ride that ended 1,800,000 ms ago, the ride is
        // still reportable. A gap exactly equal to the maximum also passes.
        val withinReportDelay = System.currentTimeMillis() - rental.endDate <=
                configDataProvider.getMobileMaxDelayBetweenBikeDefectAndBikeInMs()
        return bikeTypeReportable && withinReportDelay
    }
}
