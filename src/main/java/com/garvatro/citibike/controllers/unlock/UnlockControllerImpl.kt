/*
 * Decides whether the member may rent a bike and then starts the rental, reporting each outcome to
 * the UnlockAction given to init. Every unlock entry point first runs a member check: login, a
 * forced account fetch, suspension, subscription and terms. Most paths then run a geofence check
 * against the device's last location. The code and NFC entry points subscribe internally and
 * report through action callbacks, while the QR entry points return Observables for the caller to
 * subscribe to. The dockless and docked rentals poll the ride provider until a non-empty open ride
 * arrives or the rental timeout deadline passes. init must run before any unlock call.
 */
package com.garvatro.citibike.controllers.unlock

import com.garvatro.citibike.api.errors.LocationError
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.AccountStatus
import com.garvatro.citibike.api.model.Location
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.api.model.MemberAccountResponse
import com.garvatro.citibike.api.model.QrCode
import com.garvatro.citibike.api.model.RentRequest
import com.garvatro.citibike.api.model.RentResponse
import com.garvatro.citibike.api.model.SuspensionReason
import com.garvatro.citibike.api.model.UserLocation
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.constants.AppConsts
import com.garvatro.citibike.data.providers.member.MemberData
import com.garvatro.citibike.extensions.orElse
import com.garvatro.citibike.helpers.GeneralAnalyticsConstants
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.LocationHelper
import com.garvatro.citibike.helpers.UnlockBikeMethodHelper
import com.garvatro.citibike.models.Bike
import com.garvatro.citibike.models.MapLocation
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.ui.main.MainMVP
import com.garvatro.citibike.ui.main.RideDataProvider
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.utils.RxUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mapbox.geojson.Point
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import rx.Observable
import rx.subscriptions.CompositeSubscription

class UnlockControllerImpl(
    private val apiInteractor: ApiInteractor,
    private val memberData: MemberData,
    private val locationController: LocationController,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val locationHelper: LocationHelper,
    private val model: MainMVP.MainModel,
    private val rideDataProvider: RideDataProvider,
    private val analytics: GeneralAnalyticsController,
    private val unlockBikeMethodHelper: UnlockBikeMethodHelper
) : UnlockController {

    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException, which also
     * happens inside checkIfLoggedIn for a logged-out member.
     */
    private lateinit var action: UnlockAction

    /**
     * Only the dockless unlock subscription is added here, so clearSubscriptions cancels just that
     * flow.
     */
    private val subscription = CompositeSubscription()

    override fun init(action: UnlockAction) {
        this.action = action
    }

    override fun unlockBikeWithCode(mapLocation: MapLocation) {
        // The onboarding flag is set only after validation emits, so a member rejected by
        // validateMember never completes onboarding.
        validateMember().doOnNext {
            markUnlockOnboardingComplete()
        }.flatMap {
            checkLocation(mapLocation)
        }.subscribe({
            action.showRentBikeWithCode(mapLocation)
        }, {
            // rentalDenied runs for every failure. The error dialog and geofence analytics run
            // only for PolarisException, so the plain Exceptions from login and subscription
            // checks, which already showed their own screen, stay silent.
            action.rentalDenied()
            if (it is PolarisException) {
                action.showError(it)
                if (it.locationError is LocationError.TooFarFromStation) {
                    // The distance carried by TooFarFromStation is logged with the RideCode unlock
                    // type.
                    analytics.logMapInteractionsGeofencingCheckFailed(
                        GeneralAnalyticsConstants.UnlockType.RideCode,
                        it.locationError.distance
                    )
                }
            }
        })
    }

    private fun markUnlockOnboardingComplete() {
        // The flag is written only when it is still false.
        if (!model.hasCompleteUnlockOnboarding) model.hasCompleteUnlockOnboarding = true
    }

    override fun unlockSmartBikeWithNfc() {
        // Passing null makes checkLocation use a maxDistance of 0.
        validateMember()
            .flatMap { checkLocation(null) }
            .subscribe({
                action.showRentSmartBikeWithNfc()
            }, {
                action.rentalDenied()
                if (it is PolarisException) {
                    action.showError(it)
                }
            })
    }

    override fun unlockSmartBikeWithNumber() {
        // This path skips the location check and needs only a valid member.
        validateMember()
            .subscribe({
                action.showRentSmartBikeWithNumber()
            }, {
                action.rentalDenied()
                if (it is PolarisException) {
                    action.showError(it.withTag("SMART_BIKE"))
                }
            })
    }

    override fun unlockDocklessBike(nfcTagNumber: String) {
        // If the location lookup fails, it falls back to null, and the rent request is still sent
        // with Location.fromPoint(null).
        val subscribe = locationController.lastLocation
            .onErrorReturn { null }
            .flatMap { latLng -> apiInteractor.flexRentWithNfcOrDisplayNumber(nfcTagNumber, Location.fromPoint(latLng)) }
            .flatMap { response ->
                rideDataProvider.getOpenRidePolling(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(AppConsts.RENTAL_TIMEOUT), response.rentalId)
            }
            .filter { !it.isEmpty() }
            .doOnNext { analytics.logMapInteractionsDocklessUnlockResponse(true) }
            .doOnError { analytics.logMapInteractionsDocklessUnlockResponse(false) }
            .compose(RxUtils.applyNetworkSchedulers())
            .subscribe({ action.showSmartBikeUnlockSuccess() }, {
                // TimeoutException from polling leads to the timeout screen. Any other error is
                // wrapped as a PolarisException tagged SMART_BIKE.
                action.rentalDenied()
                if (it is TimeoutException) {
                    showSmartBikeUnlockTimeout()
                } else {
                    action.showError(PolarisException.asPolarisException(it).withTag("SMART_BIKE"))
                }
            })

        // Added so that clearSubscriptions can cancel a pending poll.
        subscription.add(subscribe)
    }

    private fun showSmartBikeUnlockTimeout() {
        action.rentalDenied()
        action.showSmartBikeUnlockTimeout()
    }

    override fun unlockBikeWithQrCode(): Observable<Unit> {
        // Passing false sends forceUpdate=false to memberData.fetch. The location check starts
        // only after validation emits its single true.
        return validateMember(false)
            .switchMap { checkLocation(null) }
            .map { Unit }
    }

    override fun unlockDockedBike(qrCode: String): Observable<Unit> {
        // The polling deadline is the current time plus RENTAL_TIMEOUT seconds in milliseconds.
        // For example, if RENTAL_TIMEOUT were 30, the deadline would be now + 30000. The filter
        // drops empty poll results, so only a real open ride logs success and emits Unit.
        return locationController.lastLocation.flatMap { latLng: Point ->
            val memberId = unlockBikeMethodHelper.getCurrent().memberId ?: model.memberId
            apiInteractor.rent(
                RentRequest(
                    UserLocation(
                        latLng.latitude(),
                        latLng.longitude()
                    ), QrCode(qrCode, memberId)
                )
            )
        }.map {
            // Chooses whether polling goes by rental id or by bike number.
            checkRentalIdOrBikeQrCode(it)
        }.flatMap { rentInfo ->
            when (rentInfo) {
                is RentResponse.RentFlow.RentalId -> rideDataProvider.getOpenRidePolling(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(AppConsts.RENTAL_TIMEOUT), rentInfo.rentalId)
                is RentResponse.RentFlow.BikeNumber -> rideDataProvider.getOpenRidePollingBikeNumber(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(AppConsts.RENTAL_TIMEOUT), rentInfo.number)
            }
        }.filter { !it.isEmpty() }
        .doOnNext { analytics.logQrUnlockResponse(true) }
        .doOnError { analytics.logQrUnlockResponse(false) }
        .map { Unit }
        .compose(RxUtils.applyNetworkSchedulers())
    }

    /**
     * rentalId wins when both are present. With neither, the thrown violation becomes an error in
     * unlockDockedBike's stream, and analytics logs false.
     */
    private fun checkRentalIdOrBikeQrCode(response: RentResponse): RentResponse.RentFlow {
        return response.rentalId?.let { rentalId -> RentResponse.RentFlow.RentalId(rentalId) }
            ?: response.bikeDisplayId?.let { bikeDisplayId -> RentResponse.RentFlow.BikeNumber(bikeDisplayId) }
            ?: throw PolarisException.makeViolationException("ERR_CANNOT_RENT_WATSON_THROUGH_API")
    }

    override fun clearSubscriptions() {
        subscription.clear()
    }

    /**
     * An HTTP 401 from the API is tagged ACCOUNT_SUSPENDED; any other throwable is wrapped
     * unchanged.
     */
    private fun mapToPolarisException(it: Throwable): PolarisException {
        if (it is PolarisException && it.httpStatusCode == 401) {
            return it.withTag("ACCOUNT_SUSPENDED")
        } else {
            return PolarisException.asPolarisException(it)
        }
    }

    /**
     * Verifies that a member is complete with all needed requirements to check out a bike
     */
    private fun validateMember(ignoreApiErrors: Boolean = true): Observable<Boolean> {
        // Fetch errors are mapped and rethrown as PolarisException. take(1) keeps only the first
        // fetch emission. A false from checkTermsAndConditions is filtered out, so single() then
        // fails with a plain NoSuchElementException, and callers only report rentalDenied.
        return checkIfLoggedIn(model.isLoggedIn)
            .flatMap { memberData.fetch(forceNetwork = true, forceUpdate = ignoreApiErrors) }
            .onErrorReturn { throw mapToPolarisException(it) }
            .take(1)
            .flatMap { checkAccountStatus(it) }
            .flatMap { checkSubscription(it) }
            .flatMap { checkTermsAndConditions(it) }
            .filter { it }
            .single()
    }

    /**
     * A logged-out member is sent to the passes screen with source "stationDetail", and the chain
     * fails with a plain Exception.
     */
    private fun checkIfLoggedIn(loggedIn: Boolean): Observable<Unit> {
        if (loggedIn) {
            return Observable.just(Unit)
        } else {
            action.viewPasses("stationDetail")
            return Observable.error(Exception())
        }
    }

    private fun checkAccountStatus(response: MemberAccountResponse): Observable<MemberAccountResponse> {
        // A suspended account with an expired card gets CREDIT_CARD_EXPIRED. Any other suspension
        // reason gets an unknown exception tagged ACCOUNT_SUSPENDED.
        if (response.status == AccountStatus.SUSPENDED) {
            return if (response.suspensionReason.contains(SuspensionReason.CC_EXPIRED)) {
                Observable.error(PolarisException.makeViolationException("CREDIT_CARD_EXPIRED"))
            } else {
                Observable.error(PolarisException.makeUnknownException().withTag("ACCOUNT_SUSPENDED"))
            }
        } else {
            return Observable.just(response)
        }
    }

    /**
     * Checks the current member's subscription to make sure it is active and valid
     * Also checks if the member is the primary account holder vs a linked account
     * Will ask for renewal, payment if expired, or if can quick renew
     */
    private fun checkSubscription(response: MemberAccountResponse): Observable<Member> {
        // Either the member's own subscription or the group ride subscription being active or
        // pending is enough. response.member may still be null here, and checkTermsAndConditions
        // accepts that.
        val isActiveSubscription = response.member?.currentSubscription?.isActiveOrPending == true
        if (isActiveSubscription || response.groupRide.currentSubscription.isActiveOrPending) {
            return Observable.just(response.member)
        }
        if (response.member?.isAccountHolder == true) {
            if (response.member?.isCanPurchaseSubscription == true) {
                // The renewal flow's Observable takes the place of the member, so its result flows
                // on into the terms check.
                return action.renew()
            } else {
                action.showMembershipIsExpiredButCannotPurchase()
                return Observable.error(Exception())
            }
        } else {
            action.showOnlyAccountHolderCanQuickRenew()
            return Observable.error(Exception())
        }
    }

    override fun markUnlockMethodViewed() {
        model.userViewedUnlockMethod = true
    }

    private fun checkTermsAndConditions(member: Member?): Observable<Boolean> {
        // A null member or a missing acceptance date defaults to 0, which shows the terms screen.
        // A false result from that screen is later dropped by validateMember's filter.
        if (member?.termsAndConditionsAcceptanceDateMs.orElse(0L) <= 0) {
            return action.showRegistrationTerms()
        } else {
            return Observable.just(true)
        }
    }

    @Throws(PolarisException::class)
    override fun checkLocation(location: MapLocation?): Observable<Point> {
        // A station or a bike takes its allowed distance from remote config, and the bike key is
        // in meters. Any other location, including null, gets 0.
        val maxDistance: Long = when (location) {
            is Station -> firebaseRemoteConfig.getLong("RideCodeRequestStationDistance")
            is Bike -> firebaseRemoteConfig.getLong("SmartbikeUnlockDistanceMeters")
            else -> 0L
        }

        // A failed location lookup continues with a null point. Any exception thrown by
        // locationHelper.checkLocation inside flatMap becomes the stream's error, which is how
        // callers receive a PolarisException such as TooFarFromStation.
        return locationController.lastLocation
            .onErrorResumeNext { Observable.just(null) }
            .flatMap { point -> Observable.just(locationHelper.checkLocation(point, location, maxDistance)) }
    }
}
