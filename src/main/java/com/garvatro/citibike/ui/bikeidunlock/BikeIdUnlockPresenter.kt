/*
 * Runs the screen where a rider types a bike number to unlock it, and turns each unlock request
 * into one UnlockResult that the attached view renders. onUnlockClick shows progress, then chooses
 * the docked or dockless path from the view's unlock type. Both paths hand failures to the view
 * themselves and then complete empty, so only successful outcomes reach the subscriber. The view
 * is attached in onCreateView, and onDestroyView detaches it and cancels pending unlocks.
 */
package com.garvatro.citibike.ui.bikeidunlock

import com.garvatro.citibike.MVP
import com.garvatro.citibike.R
import com.garvatro.citibike.api.errors.LocationError
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.Location
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.constants.AppConsts
import com.garvatro.citibike.controllers.unlock.UnlockController
import com.garvatro.citibike.data.MapDataProvider
import com.garvatro.citibike.helpers.GeneralAnalyticsConstants
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.LocationHelper
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.models.Bike
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkController
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkParams
import com.garvatro.citibike.ui.lyftaccountlink.hasValidTakeOverParams
import com.garvatro.citibike.ui.main.RideDataProvider
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.utils.PriceUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import rx.Observable
import rx.subscriptions.CompositeSubscription

class BikeIdUnlockPresenter(val apiInteractor: ApiInteractor,
                            val rideDataProvider: RideDataProvider,
                            val locationController: LocationController,
                            val locationHelper: LocationHelper,
                            var mapDataProvider: MapDataProvider,
                            val firebaseRemoteConfig: FirebaseRemoteConfig,
                            var userPreferences: UserPreferences,
                            var configDataProvider: ConfigDataProvider,
                            private var unlockController: UnlockController,
                            private val lyftAccountLinkController: LyftAccountLinkController,
                            private val resProvider: ResProvider,
                            private var analytics: GeneralAnalyticsController) : BikeIdUnlockMVP.Presenter {
    /**
     * Nullable so that results arriving after onDestroyView are dropped, because every view call
     * goes through a safe call.
     */
    var view: BikeIdUnlockMVP.View? = null

    /**
     * Holds every unlock chain so it can be cancelled; clear() rather than unsubscribe() keeps it
     * usable after the view is attached again.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Read once at construction, so the allowed input lengths stay fixed for the presenter's
     * lifetime.
     */
    private val unblockByBikeNumberAllowedCharactersCount = resProvider.unblockByBikeNumberAllowedCharactersCount()

    override fun onCreateView(view: MVP.View) {
        // The cast throws ClassCastException if the view does not implement BikeIdUnlockMVP.View.
        this.view = view as BikeIdUnlockMVP.View
    }

    override fun onDestroyView() {
        view = null
        subscriptions.clear()
    }

    override fun onUnlockClick(bikeId: String) {
        analytics.logChainstayUnlockInput()
        // Each click adds its own chain, so two quick clicks start two unlocks. The subscriber has
        // no error handler because both unlock paths turn errors into an empty stream before they
        // reach it.
        subscriptions.add(Observable.just(bikeId)
            .doOnNext { showProgress() }
            .switchMap { id -> unlock(id) }
            .subscribe { result: UnlockResult ->
                when (result) {
                    is UnlockResult.Success -> showSuccess()
                    is UnlockResult.DocklessAlert -> view?.showDocklessAlert(result.messageId, result.price)
                    is UnlockResult.CannotRentWatson -> view?.showLyftAccountLinkTakeOver(result.params)
                }
            })
    }

    override fun isInputEnabled(charactersCount: Int): Boolean {
        // Input is enabled only when the typed length is one of the counts read from ResProvider.
        return unblockByBikeNumberAllowedCharactersCount.contains(charactersCount)
    }

    private fun unlock(bikeId: String): Observable<UnlockResult> {
        // The comparison is exact and case-sensitive. Any other value, a null unlock type or a
        // detached view all take the dockless path.
        return if (view?.getUnlockType()?.equals("DOCKED") == true) {
            unlockDocked(bikeId)
        } else {
            unlockDockless(bikeId)
        }
    }
    
    private fun unlockDocked(bikeId: String): Observable<UnlockResult> {
        // Whatever the docked unlock emits becomes Success.
        return unlockController.unlockDockedBike(bikeId)
            .map { UnlockResult.Success as UnlockResult }
            .onErrorResumeNext { e: Throwable ->
                PolarisException.asPolarisException(e).let {
                    // This first handler deals only with the Watson violation. Every other error
                    // is re-raised so that the second handler reports it.
                    val canNotRentWatson = it.violationCode == "ERR_CANNOT_RENT_WATSON_THROUGH_API"
                    // Watson bikes can't be rented through the API, so offer the Lyft account link take-over instead
                    return@let if (canNotRentWatson) {
                        // If no take-over params pass the filter, this stream emits no result.
                        return@let lyftAccountLinkController.observeQrUnlockTakeOverParams()
                            .filter { it.hasValidTakeOverParams() }
                            .map { UnlockResult.CannotRentWatson(it) }
                    } else {
                        return@let Observable.error<UnlockResult>(e)
                    }
                }
            }
            .onErrorResumeNext {
                // Timeouts get their own message. Other errors are tagged QR_RENT, and a
                // MIN_TIME_BETWEEN_RENTALS violation gets the member's minimum delay as its
                // argument, or an empty string when there is no member. Errors from the Watson
                // branch land here too.
                if (it is TimeoutException) showBikeUnlockTimeout()
                else PolarisException.asPolarisException(it).let {
                    showError(it.withTag("QR_RENT").mutateIf({ it.isViolation("MIN_TIME_BETWEEN_RENTALS") }) {
                        it.withArgs(userPreferences.member?.minimumDelayBetweenRentals ?: "")
                    })
                }
                Observable.empty<UnlockResult>()
            }
    }

    private fun unlockDockless(bikeId: String): Observable<UnlockResult> {
        // Looks up the bike, rents it, then decides whether a first-time fee alert replaces plain
        // success. Failures are tagged SMART_BIKE.
        return mapDataProvider.getBikeById(bikeId)
            .switchMap { bike -> unlock(bike) }
            .switchMap { shouldShowDocklessAlert() }
            .onErrorResumeNext {
                if (it is TimeoutException) showBikeUnlockTimeout()
                else showError(PolarisException.asPolarisException(it).withTag("SMART_BIKE"))
                Observable.empty<UnlockResult>()
            }
    }

    private fun unlock(bike: Bike): Observable<Unit> {
        // A failed location lookup becomes null, so checkLocation still runs instead of the chain
        // failing. The distance limit comes from the SmartbikeUnlockDistanceMeters remote config
        // value.
        return locationController.lastLocation
            .onErrorReturn { null }
            .flatMap { data -> Observable.just(locationHelper.checkLocation(data, bike, firebaseRemoteConfig.getLong("SmartbikeUnlockDistanceMeters"))) }
            .flatMap { data -> apiInteractor.flexRentWithNfcOrDisplayNumber(bike.id, Location.fromPoint(data)) }
            .flatMap { data -> rideDataProvider.getOpenRidePolling(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(AppConsts.RENTAL_TIMEOUT), data.rentalId) }
            .filter { it.isNotEmpty() }
            .doOnNext {
                analytics.logMapInteractionsDocklessUnlockResponse(true)
            }
            .doOnError {
                analytics.logMapInteractionsDocklessUnlockResponse(false)
                // A geofence failure also logs how far the rider was from the bike.
                if (it is PolarisException && it.locationError is LocationError.TooFarFromBike) {
                    analytics.logMapInteractionsGeofencingCheckFailed(GeneralAnalyticsConstants.UnlockType.BikeNumber, it.locationError.distance)
                }
            }
            .map { Unit }
    }

    private fun shouldShowDocklessAlert(): Observable<UnlockResult> =
        if (!userPreferences.docklessBikeAlertShown) {
            // The flag is set before the config is fetched, so the alert is offered at most once,
            // even if the fetch later fails.
            userPreferences.docklessBikeAlertShown = true
            val config = configDataProvider.getConfig(true)
            val hasVirtualStations = mapDataProvider.hasVirtualStations()
            Observable.zip(config, hasVirtualStations, {
                // A zero outside-service-area fee means no alert. Otherwise the message depends on
                // whether the map has virtual stations, and the fee is formatted with the config's
                // currency.
                config, hasVirtualStations -> if (config.keyValues.outsideServiceAreaFee != 0) {
                val messageId = if (hasVirtualStations) {
                    R.string.virtual_station_fee_warning
                } else {
                    R.string.smartbike_service_area_fee_warning
                }
                UnlockResult.DocklessAlert(messageId,
                    PriceUtils.getPriceStringWithMaybeDecimal(config.keyValues.outsideServiceAreaFee, config.keyValues.currency.toString()))
            } else {
                UnlockResult.Success
            }
            })
        } else {
            Observable.just(UnlockResult.Success)
        }

    private fun showProgress() {
        view?.showProgress()
    }

    private fun showSuccess() {
        view?.showSuccess()
    }

    private fun showBikeUnlockTimeout() {
        view?.showBikeUnlockTimeout()
    }

    private fun showError(exception: PolarisException) {
        view?.showError(exception)
    }

    /**
     * The outcomes onUnlockClick renders: plain success, the one-time fee alert with its message
     * and price, or the Lyft account-link take-over.
     */
    sealed class UnlockResult {
        object Success : UnlockResult()
        data class DocklessAlert(val messageId: Int, val price: String) : UnlockResult()
        data class CannotRentWatson(val params: LyftAccountLinkParams) : UnlockResult()
    }
}
