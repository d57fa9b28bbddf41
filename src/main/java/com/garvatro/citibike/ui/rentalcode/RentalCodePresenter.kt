/*
 * Fetches ride codes for a station near the user's last known location and shows an account holder
 * pin, a group ride pin, or both, each with its own countdown. Once codes arrive, it polls the
 * open rentals every second and compares counts with the subscription limits, then either switches
 * which pin is shown or reports a successful unlock. The enabled flags and remaining-second fields
 * are shared by the two timers and by the polling handler, so whichever finishes first can hand
 * the display to the other pin. onCreateView has to run before any view call can land, and
 * onDestroyView cancels all four subscriptions.
 */
package com.garvatro.citibike.ui.rentalcode

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.OpenRental
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.extensions.millisToSeconds
import com.garvatro.citibike.extensions.orElse
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.extensions.secondsToTimer
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.main.RideDataProvider
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.utils.RxUtils
import rx.Observable
import rx.Subscription
import java.util.concurrent.TimeUnit

class RentalCodePresenter(
        private val model: RentalCodeMVP.Model,
        private val rideDataProvider: RideDataProvider,
        private val userController: UserController,
        private val generalAnalyticsController: GeneralAnalyticsController,
        private val locationController: LocationController) : RentalCodeMVP.Presenter {

    /**
     * Nullable so that late timer or polling callbacks after onDestroyView are silently dropped.
     */
    private var view: RentalCodeMVP.View? = null
    /**
     * Only used as the analytics label when a code expires.
     */
    private var stationId: Int? = null

    private var accountHolderCode: String? = null
    private var accountHolderCodeEnabled: Boolean = false
    /**
     * Remaining seconds for the account holder pin, rewritten on every timer tick so a restarted
     * timer resumes where it left off.
     */
    private var accountHolderDuration: Long = 0

    private var groupRideCode: String? = null
    private var groupRideCodeEnabled: Boolean = false
    /**
     * Remaining seconds for the group ride pin, kept up to date the same way as the account holder
     * value.
     */
    private var groupRideDuration: Long = 0

    /**
     * Each handle is kept so onDestroyView can cancel it, and so a timer can be cancelled before
     * it is restarted.
     */
    private var rentalCodeSubscription: Subscription? = null
    private var accountHolderTimerSubscription: Subscription? = null
    private var groupRideTimerSubscription: Subscription? = null
    private var openRidePollingSubscription: Subscription? = null

    override fun onCreateView(view: MVP.View) {
        // Throws a ClassCastException if the view is not a RentalCodeMVP.View.
        this.view = view as RentalCodeMVP.View
    }

    override fun onDestroyView() {
        rentalCodeSubscription.safeUnsubscribe()
        accountHolderTimerSubscription.safeUnsubscribe()
        groupRideTimerSubscription.safeUnsubscribe()
        openRidePollingSubscription.safeUnsubscribe()
        stationId = null
        view = null
    }

    override fun getRentalCodes(stationId: Int, stationName: String) {
        this.stationId = stationId
        view?.setStationName(stationName)
        // doOnNext starts polling before onRentalCodesReceived handles the same emission, so the
        // first poll runs right after the codes arrive.
        rentalCodeSubscription = locationController.lastLocation
                .flatMap { location -> model.getRentalCodes(stationId, location) } // Poll once rental code call has been made
                .doOnNext { pollForOpenRental() }
                .subscribe(::onRentalCodesReceived, ::onRentalCodeError)
        // This analytics event is logged right after subscribing, whatever the request later
        // returns.
        if (userController.getRentalCount() == 0) {
            generalAnalyticsController.logRideCodeWithZeroRide(stationId.toString())
        }
    }

    private fun onRentalCodesReceived(list: List<RentalCodeBundle>) {
        // A two-item list must hold the account holder code first and the group ride code second,
        // or the casts throw.
        if (list.size == 2) {
            showAccountHolderAndGroupRideCode(list)
        } else {
            // An empty list gives null here and falls through to the unknown error.
            when (list.firstOrNull()) {
                is RentalCodeBundle.AccountHolderCode -> showAccountHolderCode(list[0] as RentalCodeBundle.AccountHolderCode)
                is RentalCodeBundle.GroupRideCode -> showGroupRideCode(list[0] as RentalCodeBundle.GroupRideCode)
                else -> onRentalCodeError()
            }
        }
    }

    /**
     * A PolarisException is passed through tagged; null or any other Throwable becomes a tagged
     * unknown exception.
     */
    private fun onRentalCodeError(throwable: Throwable? = null) {
        when (throwable) {
            is PolarisException -> view?.showError(throwable.withTag("RIDE_CODE"))
            else -> view?.showError(PolarisException.makeUnknownException().withTag("RIDE_CODE"))
        }
    }

    private fun pollForOpenRental() {
        // The interval fires at once and then every second; distinctUntilChanged lets updateView
        // run only when the open-rental list differs from the previous one, and any error closes
        // the view.
        openRidePollingSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, RxUtils.computationThread())
                .flatMap { rideDataProvider.getOpenRideObservable() }
                .distinctUntilChanged()
                .compose(RxUtils.applyNetworkSchedulers())
                .subscribe({ openRentals -> updateView(openRentals) }, { _ -> view?.dismiss() })
    }

    private fun showAccountHolderAndGroupRideCode(list: List<RentalCodeBundle>) {
        val accountHolderRental = list[0] as RentalCodeBundle.AccountHolderCode
        val groupRideRental = list[1] as RentalCodeBundle.GroupRideCode

        // The null checks pick the case, so the !! calls in the last branch cannot fail.
        when (Pair(accountHolderRental.rental != null, groupRideRental.rental != null)) {
            Pair(false, false) -> onRentalCodeError(Throwable())
            Pair(true, false) -> showAccountHolderCode(accountHolderRental)
            Pair(false, true) -> showGroupRideCode(groupRideRental)
            // Both timers run, but onGroupRideTimerUpdate stays silent while the account holder
            // pin is enabled, so the shared countdown shows the account holder time.
            Pair(true, true) -> {

                accountHolderCode = accountHolderRental.rental!!.rentalPin.pin
                groupRideCode = groupRideRental.rental!!.rentalPin.pin

                accountHolderCodeEnabled = true
                groupRideCodeEnabled = true

                accountHolderDuration = accountHolderRental.rental.rentalPin.pinDurationMs.toLong().millisToSeconds()
                groupRideDuration = groupRideRental.rental.rentalPin.pinDurationMs.toLong().millisToSeconds()

                view?.showAccountHolderAndGroupRideCode(accountHolderCode!!, groupRideCode!!)
                startAccountHolderTimer(accountHolderDuration)
                startGroupRideTimer(groupRideDuration)
            }
        }
    }

    private fun showAccountHolderCode(accountHolderCode: RentalCodeBundle.AccountHolderCode) {
        if (accountHolderCode.rental == null) {
            onRentalCodeError(Throwable())
            return
        }
        this.accountHolderCode = accountHolderCode.rental.rentalPin.pin
        accountHolderCodeEnabled = true
        // Clearing the group flag stops the expiry handler from switching to a group pin that was
        // never issued.
        groupRideCodeEnabled = false
        accountHolderDuration = accountHolderCode.rental.rentalPin.pinDurationMs.toLong().millisToSeconds()

        view?.showAccountHolderCode(this.accountHolderCode!!)
        startAccountHolderTimer(accountHolderDuration)
    }

    private fun showGroupRideCode(groupRideCode: RentalCodeBundle.GroupRideCode) {
        if (groupRideCode.rental == null) {
            onRentalCodeError(Throwable())
            return
        }
        this.groupRideCode = groupRideCode.rental.rentalPin.pin
        accountHolderCodeEnabled = false
        groupRideCodeEnabled = true
        groupRideDuration = groupRideCode.rental.rentalPin.pinDurationMs.toLong().millisToSeconds()

        view?.showGroupRideCode(this.groupRideCode!!)
        startGroupRideTimer(groupRideDuration)
    }

    private fun startAccountHolderTimer(accountHolderDuration: Long) {
        accountHolderTimerSubscription.safeUnsubscribe()
        // For a duration of 3 the stream emits 3, 2, 1, 0 and then -1, because takeUntil passes on
        // the matching item before completing, and only then does onComplete fire.
        accountHolderTimerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, RxUtils.mainThread())
                .map { accountHolderDuration - it }
                .takeUntil { it < 0 }
                .map {
                    this.accountHolderDuration = it
                    it.secondsToTimer()
                }.subscribe(
                        ::onAccountHolderTimerUpdate, {}, ::onAccountHolderTimerComplete)
    }

    private fun startGroupRideTimer(groupRideDuration: Long) {
        groupRideTimerSubscription.safeUnsubscribe()
        // Counts down the same way as the account holder timer, storing each remaining value in
        // groupRideDuration.
        groupRideTimerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, RxUtils.mainThread())
                .map { groupRideDuration - it }
                .takeUntil { it < 0 }
                .map {
                    this.groupRideDuration = it
                    it.secondsToTimer()
                }
                .subscribe(
                        ::onGroupRideTimerUpdate, {}, ::onGroupRideTimerComplete)
    }

    private fun updateView(openRentals: List<OpenRental>) {
        // With no member info the limit is 0, so a member with no open rentals of their own counts
        // as full.
        val maxAccountHolderRentals = userController.getMemberInfo()?.currentSubscription?.numberOfConcurrentRentals.orElse(0)
        val maxGroupRideRentals = userController.getGroupRide().currentSubscription.numberOfConcurrentRentals

        // Rentals under the user's own member id count against the account holder limit, and all
        // others against the group ride limit.
        val accountHolderRentals = openRentals.filter { it.memberId == userController.memberId() }
        val groupRideRentals = openRentals.filter { it.memberId != userController.memberId() }

        // Example: limits 1 and 2, with one own rental and one other rental, give (true, false),
        // so only the group pin stays shown. Only a count equal to the limit counts as full, and
        // (false, false) changes nothing.
        when (Pair(accountHolderRentals.size == maxAccountHolderRentals, groupRideRentals.size == maxGroupRideRentals)) {
            Pair(false, true) -> {
                // If no account holder pin was issued, a full group ride side means every code has
                // been used.
                if (accountHolderCode == null) { view?.unlockSuccess(); return }
                view?.showAccountHolderCode(accountHolderCode!!)
                groupRideCodeEnabled = false
                startAccountHolderTimer(accountHolderDuration)
            }
            Pair(true, false) -> {
                if (groupRideCode == null) { view?.unlockSuccess(); return }
                view?.showGroupRideCode(groupRideCode!!)
                accountHolderCodeEnabled = false
                startGroupRideTimer(groupRideDuration)
            }
            Pair(true, true) -> view?.unlockSuccess()
        }
    }

    /**
     * Updates to the shared timer label are dropped once this pin is disabled.
     */
    private fun onAccountHolderTimerUpdate(timer: String) {
        if (accountHolderCodeEnabled) {
            view?.updateTimer(timer)
        }
    }

    /**
     * The group timer kept ticking in parallel, so restarting it from groupRideDuration resumes
     * from the remaining time.
     */
    private fun onAccountHolderTimerComplete() {
        accountHolderCodeEnabled = false
        if (groupRideCodeEnabled) {
            view?.showGroupRideCode(this.groupRideCode!!)
            startGroupRideTimer(groupRideDuration)
        } else {
            onRentalCodeExpired()
        }
    }

    private fun onGroupRideTimerUpdate(timer: String) {
        // Only updates the shared label while the account holder pin is not enabled, because that
        // pin owns the display when both are active.
        if (groupRideCodeEnabled && !accountHolderCodeEnabled) {
            view?.updateTimer(timer)
        }
    }

    /**
     * Mirrors the account holder handler: hands the display to the account holder pin if it is
     * still valid, and otherwise expires.
     */
    private fun onGroupRideTimerComplete() {
        groupRideCodeEnabled = false
        if (accountHolderCodeEnabled) {
            view?.showAccountHolderCode(accountHolderCode!!)
            startAccountHolderTimer(accountHolderDuration)
        } else {
            onRentalCodeExpired()
        }
    }

    private fun onRentalCodeExpired() {
        // A null stationId, after onDestroyView, is logged as the text "null".
        generalAnalyticsController.logRideCodeExpired(stationId.toString())
        view?.dismiss()
    }
}
