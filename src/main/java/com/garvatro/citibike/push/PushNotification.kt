/*
 * Holds a push's title, body and event type, read either from intent extras or from a Parcel, with
 * predicates that compare the event type against four known names. The Parcel constructor reads
 * the three strings in the order writeToParcel writes them: title, body, eventType. If one of
 * these orders changes without the other, values land in the wrong fields.
 */
package com.garvatro.citibike.push

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

open class PushNotification(open var title: String? = null, open var body: String? = null, open var eventType: String? = null) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    val isStartEventType: Boolean
        get() = eventType == EVENT_TYPE_STARTED

    val isStopRideEventType: Boolean
        get() = eventType == EVENT_TYPE_COMPLETED

    /**
     * These comparisons are exact and case-sensitive, and a null eventType makes every predicate
     * false.
     */
    fun isBikeReturnFailedEvent() = eventType == BIKE_RETURN_FAILED_EVENT

    fun isBikeOutsideServiceAreasEventType() = eventType == BIKE_OUTSIDE_SERVICE_AREAS_EVENT

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(eventType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Serves as the Parcelable creator and also holds the intent extra keys and event type names.
     */
    companion object CREATOR : Parcelable.Creator<PushNotification> {
        const val BODY = "gcm.notification.body"
        const val TITLE = "gcm.notification.title"
        const val EVENT_TYPE = "eventType"
        const val EVENT_TYPE_STARTED = "RentalStartedEvent"
        const val EVENT_TYPE_COMPLETED = "RentalCompletedEvent"
        const val BIKE_RETURN_FAILED_EVENT = "BikeReturnFailedEvent"
        const val BIKE_OUTSIDE_SERVICE_AREAS_EVENT = "BikeOutsideServiceAreasEvent"

        /**
         * Any missing extra becomes a null field rather than an error.
         */
        fun fromIntent(intent: Intent): PushNotification {
            return PushNotification(intent.getStringExtra(TITLE), intent.getStringExtra(BODY), intent.getStringExtra(EVENT_TYPE))
        }

        override fun createFromParcel(parcel: Parcel): PushNotification {
            return PushNotification(parcel)
        }

        override fun newArray(size: Int): Array<PushNotification?> {
            return arrayOfNulls(size)
        }
    }
}
