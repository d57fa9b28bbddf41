/*
 * Turns incoming push intents into events that screens can observe, and starts or stops ride
 * tracking when a rental starts or completes. handlePush refreshes remote config, parses the
 * intent's extras into a PushNotification, then hands it to at most one handler chosen by event
 * type, and ignores unknown types. Each handler emits on its own RxJava subject.
 * Out-of-service-area and bike-return-failed events also keep their latest value in fields that
 * callers read, replace or clear through the getters and setters.
 */
package com.garvatro.citibike.push

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.services.RideTrackingService
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

open class PushManager(private val userPreferences: UserPreferences, private val firebaseInteractor: FirebaseInteractor, private val context: Context) {

    private val rideStartedPublishSubject = PublishSubject.create<RidePush>()
    private val rideFinishedPublishSubject = PublishSubject.create<RidePush>()
    private val bikeOutsideServiceAreaSubject = PublishSubject.create<PushNotification>()
    /**
     * Unlike the PublishSubjects above, a BehaviorSubject replays its latest value to a new
     * subscriber, so a screen that subscribes after the push still receives the last return
     * failure.
     */
    private val bikeReturnFailedPublishSubject = BehaviorSubject.create<RidePush>()

    /**
     * Set by a return-failed push or by the setter, and never cleared here, so it stays until a
     * caller passes null.
     */
    private var pendingBikeReturnFailedNotification: RidePush? = null
    private var lastPushNotification: PushNotification? = null

    fun handlePush(intent: Intent) {
        firebaseInteractor.fetchFirebaseRemoteConfig()

        // to get notification data fire base uses keys in the Intent from parsing incoming remote notification
        val pushNotification = PushNotification.fromIntent(intent)

        // The event type names are distinct, so only one branch can match; an intent with none of
        // them does nothing beyond the config fetch.
        if (pushNotification.isStartEventType) {
            handleRideStartedEvent(RidePush.fromIntent(intent))
        } else if (pushNotification.isStopRideEventType) {
            handleRideCompletedEvent(RidePush.fromIntent(intent))
        } else if (pushNotification.isBikeOutsideServiceAreasEventType()) {
            handleBikeOutsideServiceAreasEvent(pushNotification)
        } else if (pushNotification.isBikeReturnFailedEvent()) {
            handleBikeReturnFailedEvent(RidePush.fromIntent(intent))
        }
    }

    private fun handleRideStartedEvent(ridePush: RidePush) {
        rideStartedPublishSubject.onNext(ridePush)

        // Subscribers are notified first and in every case, but tracking starts only if ride
        // insight is activated, both ids are present and the ride is not a group ride.
        if (RideTrackingService.isRideInsightActivated(context, userPreferences)
                && ridePush.rentalId != null
                && ridePush.memberId != null
                && !ridePush.groupRide) {
            RideTrackingService.startRideInsightTracking(context, ridePush.rentalId!!, ridePush.startTime, ridePush.memberId!!)
        }
    }

    private fun handleRideCompletedEvent(ridePush: RidePush) {
        rideFinishedPublishSubject.onNext(ridePush)

        // Stopping needs only the rental id, so a completed push without a member id can still end
        // tracking.
        if (RideTrackingService.isRideInsightActivated(context, userPreferences)
                && ridePush.rentalId != null
                && !ridePush.groupRide) {
            RideTrackingService.stopRideInsightTracking(context, ridePush.rentalId!!, true)
        }
    }

    private fun handleBikeOutsideServiceAreasEvent(pushNotification: PushNotification) {
        // Keeps only title and body and leaves eventType null; if either is missing, null is
        // stored and emitted, which also clears any earlier notification.
        val attributedPushNotification = if (pushNotification.title != null && pushNotification.body != null) {
            PushNotification(pushNotification.title!!, pushNotification.body!!)
        } else {
            null
        }
        lastPushNotification = attributedPushNotification
        bikeOutsideServiceAreaSubject.onNext(attributedPushNotification)
    }

    private fun handleBikeReturnFailedEvent(ridePush: RidePush) {
        pendingBikeReturnFailedNotification = ridePush
        bikeReturnFailedPublishSubject.onNext(ridePush)
    }

    fun getRideStartedObservable(): Observable<RidePush> {
        return rideStartedPublishSubject.asObservable()
    }

    fun getRideFinishedObservable(): Observable<RidePush> {
        return rideFinishedPublishSubject.asObservable()
    }

    fun getBikeOutsideServiceAreaObservable(): Observable<PushNotification> {
        return bikeOutsideServiceAreaSubject.asObservable()
    }

    fun getBikeReturnFailedObservable(): Observable<RidePush> {
        return bikeReturnFailedPublishSubject.asObservable()
    }


    /**
     * Emits again on the return-failed subject without touching the pending field, so a caller can
     * re-deliver a stored failure.
     */
    fun setRideFailedNotificationToEmit(ridePush: RidePush) {
        bikeReturnFailedPublishSubject.onNext(ridePush)
    }

    fun getPendingBikeReturnFailedNotification(): RidePush? {
        return pendingBikeReturnFailedNotification
    }

    fun getLastPushNotification(): PushNotification? {
        return lastPushNotification
    }

    fun setLastPushNotification(pushNotification: PushNotification?) {
        lastPushNotification = pushNotification
    }

    fun setPendingBikeReturnFailedNotification(ridePush: RidePush?) {
        this.pendingBikeReturnFailedNotification = ridePush
    }

    companion object {
        val TAG: String = PushManager::class.java.simpleName

        /**
         * JvmStatic lets Java call this as a static method on PushManager.
         */
        @JvmStatic
        fun areNotificationsEnabled(context: Context): Boolean {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }
}
