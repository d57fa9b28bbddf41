/*
 * Derives the user's unlock method from open rentals and member data, pushing each result into a
 * behavior subject that callers read synchronously or observe. start rebuilds a single
 * combineLatest subscription over the two preference streams, and stop cancels it and resets the
 * published value to Disabled. Because the subject begins at Disabled, getCurrent returns that
 * before start or after stop.
 */
package com.garvatro.citibike.helpers

import android.util.Log
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.models.UnlockBikeMethod
import com.garvatro.citibike.prefs.UserPreferences
import rx.Observable
import rx.Subscription
import rx.subjects.BehaviorSubject

class UnlockBikeMethodHelperImpl(
        private val userController: UserController,
        private val userPreferences: UserPreferences
) : UnlockBikeMethodHelper {

    /**
     * Volatile so start and stop running on different threads see the latest subscription
     * reference.
     */
    @Volatile
    private var unlockMethodSubscription: Subscription? = null
    /**
     * Seeded with Disabled so getCurrent has a value at once and new observers receive one
     * immediately.
     */
    private val unlockBikeMethodSubject: BehaviorSubject<UnlockBikeMethod> =
            BehaviorSubject.create(UnlockBikeMethod.Disabled)

    override fun start() {

        // Cancels any earlier pipeline first, so repeated start calls leave only one active
        // subscription.
        unlockMethodSubscription.safeUnsubscribe()
        // Repeated identical rental lists are dropped by distinctUntilChanged, but every member
        // emission recomputes. An error is only logged, and since it ends the stream, the subject
        // keeps its last value until start runs again.
        unlockMethodSubscription =
                Observable.combineLatest(
                        userPreferences.observeOpenRentals().distinctUntilChanged(),
                        userPreferences.memberChange
                ) { rentals, member ->
                    val numberOfAccountHolderRentals = rentals.filter {
                        it.memberId == userController.memberId()
                    }.size
                    val numberOfGroupRideRentals = rentals.filter {
                        it.memberId == userController.getGroupRide().id
                    }.size
                    // numbers are of remaining unlocks (e.g a 13 allows you 13 rides)
                    val remainingNumberOfAccountHolderUnlocks = userController.getAccountHolderMaxNumberOfRentals() - numberOfAccountHolderRentals
                    val remainingNumberOfGroupRideUnlocks = userController.getGroupRideMaxNumberOfRentals() - numberOfGroupRideRentals
                    val memberHasActiveSubscription = member?.currentSubscription?.isActiveOrPending
                    // Branches are tried in order. With an active subscription and a maximum of 2,
                    // no open rentals gives MultipleBikes(2) and one open rental gives Default
                    // with 1. With an active subscription, no account-holder unlocks left and no
                    // group ride unlocks, the result is Disabled.
                    when {
                        memberHasActiveSubscription == true && remainingNumberOfAccountHolderUnlocks > 1 -> UnlockBikeMethod.MultipleBikes(userController.memberId(), remainingNumberOfAccountHolderUnlocks)
                        memberHasActiveSubscription == true && remainingNumberOfAccountHolderUnlocks == 1 -> UnlockBikeMethod.Default(userController.memberId(), 1)
                        remainingNumberOfGroupRideUnlocks > 0 -> UnlockBikeMethod.GroupRide(userController.getGroupRide().id
                                ?: userController.memberId(), remainingNumberOfGroupRideUnlocks)
                        // Null arises when the member or its current subscription is absent, so
                        // buying a pass is offered.
                        memberHasActiveSubscription == null -> UnlockBikeMethod.BuyAPass
                        // An existing but inactive subscription leads to Renew, which carries the
                        // account holder's remaining count.
                        memberHasActiveSubscription == false -> UnlockBikeMethod.Renew(userController.memberId(), remainingNumberOfAccountHolderUnlocks)
                        else -> UnlockBikeMethod.Disabled
                    }
                }
                        .subscribe(
                                { unlockBikeMethodSubject.onNext(it) },
                                { Log.e("UnlockBikeMethodHelper", it.message ?: "Failure in start method") }
                        )
    }

    /**
     * Latest computed method, or Disabled before the first emission.
     */
    override fun getCurrent(): UnlockBikeMethod = unlockBikeMethodSubject.value

    override fun stop() {
        unlockMethodSubscription.safeUnsubscribe()
        unlockMethodSubscription = null
        // Publishing Disabled stops observers and getCurrent from keeping a stale method once
        // tracking ends.
        unlockBikeMethodSubject.onNext(UnlockBikeMethod.Disabled)
    }

    /**
     * asObservable hides the subject, so callers cannot push values into it.
     */
    override fun observeUnlockBikeMethod(): Observable<UnlockBikeMethod> = unlockBikeMethodSubject.asObservable()

}
