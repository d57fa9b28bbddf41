/*
 * Requests ride codes for a station and turns the response into an account-holder bundle and a
 * group-ride bundle. getRentalCodes builds the request from the user's active subscriptions and
 * the given point, then logs whether the call succeeded. It pairs each subscription with its
 * matching rental and turns error cases into an error stream. Finally it flattens, filters and
 * collects the bundles into one list.
 */
package com.garvatro.citibike.ui.rentalcode

import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.LatLong
import com.garvatro.citibike.api.model.ridecodes.Rental
import com.garvatro.citibike.api.model.ridecodes.RideCodeRequest
import com.garvatro.citibike.api.model.ridecodes.RideCodeResponse
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.mapbox.geojson.Point
import rx.Observable

class RentalCodeModel(
    private val interactor: ApiInteractor,
    private val generalAnalyticsController: GeneralAnalyticsController,
    private val userController: UserController
) : RentalCodeMVP.Model {

    /**
     * The analytics flag only reports whether the call emitted or failed. A response later
     * rejected by filterForErrors is still logged as true.
     */
    override fun getRentalCodes(stationId: Int, location: Point): Observable<List<RentalCodeBundle>> =
        interactor.rideCode(buildRentalCodeRequest(stationId, LatLong(location.latitude(), location.longitude())))
            .doOnNext { generalAnalyticsController.logMapInteractionsDocklessUnlockResponse(true) }
            .doOnError { generalAnalyticsController.logMapInteractionsDocklessUnlockResponse(false) }
            .map { getRentalBundlesFromResponse(it) }
            .flatMap { filterForErrors(it) }
            .flatMapIterable { it }
            .filter { filterRejectedRentals(it) }
            .toList()

    private fun buildRentalCodeRequest(stationId: Int, ll: LatLong): RideCodeRequest {
        val subscriptions = mutableListOf<RideCodeRequest.Subscription>()

        // Comparing with true makes null member info count as not active, so no member
        // subscription is sent.
        if (userController.getMemberInfo()?.isCurrentSubscriptionActiveOrPending == true) {
            // The concurrent bike count falls back to 1 when absent, but the subscription id is
            // passed through even if null.
            subscriptions.add(RideCodeRequest.Subscription(userController.getMemberInfo()?.currentSubscription?.numberOfConcurrentBikes ?: 1,
                userController.getMemberInfo()?.currentSubscription?.id))
        }

        // The group-ride subscription is appended after the member one, so the request carries
        // zero, one or two subscriptions.
        if (userController.canUseGroupRide()) {
            subscriptions.add(RideCodeRequest.Subscription(userController.getGroupRide().currentSubscription.numberOfConcurrentBikes,
                userController.getGroupRide().currentSubscription.id))
        }

        return RideCodeRequest().apply {
            this.stationId = stationId
            this.subscriptions = subscriptions
            this.location = ll
        }
    }

    /**
     * Rentals are matched by subscription id, so either side of the pair is null when no rental
     * carries that id.
     */
    private fun getRentalBundlesFromResponse(response: RideCodeResponse): Pair<Rental?, Rental?> =
        Pair(response.rentals.firstOrNull { r -> r.subscription.id == userController.getMemberInfo()?.currentSubscriptionId },
            response.rentals.firstOrNull { r -> r.subscription.id == userController.getGroupRide().currentSubscription.id })

    /**
     * A null rental, null errors or an empty error list all count as having no errors.
     */
    private fun hasErrors(rental: Rental?) = rental?.errors?.isNotEmpty() == true

    /**
     * Only the first error message is reported, falling back to emptyString() when there are none.
     */
    private fun errorMessage(rental: Rental?) = rental?.errors?.let { it[0] } ?: emptyString()

    private fun filterForErrors(pairOfRentals: Pair<Rental?, Rental?>): Observable<List<RentalCodeBundle>> =
        when {
            // Neither subscription matched a rental in the response.
            pairOfRentals.first == null && pairOfRentals.second == null -> Observable.error(PolarisException.makeUnknownException())
            // When both rentals carry errors, only the account holder's message is used.
            hasErrors(pairOfRentals.first) && hasErrors(pairOfRentals.second) -> Observable.error(PolarisException.makeViolationException(errorMessage(pairOfRentals.first)))
            hasErrors(pairOfRentals.first) && pairOfRentals.second == null -> Observable.error(PolarisException.makeViolationException(errorMessage(pairOfRentals.first)))
            // Any case not caught above reaches the else branch, including a null rental paired
            // with a valid one. That null rental still gets a bundle, which filterRejectedRentals
            // then drops because its result is null.
            pairOfRentals.first == null && hasErrors(pairOfRentals.second) -> Observable.error(PolarisException.makeViolationException(errorMessage(pairOfRentals.second)))
            else -> Observable.just(listOf(RentalCodeBundle.AccountHolderCode(pairOfRentals.first), RentalCodeBundle.GroupRideCode(pairOfRentals.second)))
        }

    // Keeps only bundles whose rental result is "a".
    private fun filterRejectedRentals(bundle: RentalCodeBundle): Boolean =
        when(bundle) {
            is RentalCodeBundle.AccountHolderCode, is RentalCodeBundle.GroupRideCode -> bundle.rental?.result == "a"
        }
}
