/*
 * Carries the data of a ride notification, built either from the string extras of an incoming
 * Intent or rebuilt from a Parcel. fromIntent turns the push's string values into typed fields,
 * while writeToParcel and the Parcel constructor move the same fields in one fixed order that both
 * sides must share. Title, body and event type go to PushNotification, and the ride details stay
 * here as mutable properties.
 */
package com.garvatro.citibike.push

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

/**
 * Every property defaults to zero, false or null, so a push missing any key still builds.
 * fromIntent never sets consumedByUser, so it starts false unless it is set later or restored from
 * a Parcel.
 */
class RidePush(
        var startTime: Long = 0L,
        var duration: Long = 0L,
        var endTime: Long = 0L,
        var eventId: String? = null,
        var memberId: String? = null,
        var rentalId: String? = null,
        var startStationName: String? = null,
        var bikeNumber: String? = null,
        var endStationName: String? = null,
        var endStationId: String? = null,
        var startStationId: String? = null,
        var groupRide: Boolean = false,
        override var title: String? = null,
        override var body: String? = null,
        override var eventType: String? = null,
        var consumedByUser: Boolean = false
): PushNotification(title, body, eventType) {

    /**
     * Reads back what writeToParcel wrote: the notification fields first, then the ride fields.
     */
    constructor(parcel: Parcel) : this(
            title = parcel.readString(), body = parcel.readString(), eventType = parcel.readString(),
            startTime = parcel.readLong(), duration = parcel.readLong(), endTime = parcel.readLong(),
            eventId = parcel.readString(), memberId = parcel.readString(), rentalId = parcel.readString(),
            startStationName = parcel.readString(), bikeNumber = parcel.readString(),
            endStationName = parcel.readString(), endStationId = parcel.readString(),
            startStationId = parcel.readString(), groupRide = parcel.readInt() != 0,
            consumedByUser = parcel.readInt() != 0)

    /**
     * The order of writes here is the wire format: the superclass goes first, then three longs,
     * eight strings and two flags as ints. Adding, removing or reordering a field without the same
     * change in the Parcel constructor shifts every later read onto the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeLong(startTime)
        parcel.writeLong(duration)
        parcel.writeLong(endTime)
        parcel.writeString(eventId)
        parcel.writeString(memberId)
        parcel.writeString(rentalId)
        parcel.writeString(startStationName)
        parcel.writeString(bikeNumber)
        parcel.writeString(endStationName)
        parcel.writeString(endStationId)
        parcel.writeString(startStationId)
        // Parcel has no plain boolean write here, so flags go as 1 or 0 and the constructor turns
        // them back with != 0.
        parcel.writeInt(if (groupRide) 1 else 0)
        parcel.writeInt(if (consumedByUser) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RidePush> {
            override fun createFromParcel(parcel: Parcel) = RidePush(parcel)

            override fun newArray(size: Int) = arrayOfNulls<RidePush>(size)
        }

        /**
         * These are the extra keys that hold the push payload's ride values, and every value
         * arrives as a string, even the times and the group flag.
         */
        private const val EVENT_ID      = "eventId"
        private const val START_TIME    = "startTime"
        private const val DURATION      = "duration"
        private const val END_TIME      = "endTime"
        private const val MEMBER_ID     = "memberId"
        /**
         * The payload's public rental id key fills the rentalId property.
         */
        private const val RENTAL_ID_PUBLIC   = "rentalIdPublic"
        private const val START_STATION_NAME = "startStationName"
        private const val BIKE_NUMBER        = "bikeNumber"
        private const val END_STATION_NAME   = "endStationName"
        private const val END_STATION_ID    = "endStationId"
        private const val START_STATION_ID  = "startStationId"
        private const val GROUP_RIDE        = "groupRide"

        /**
         * A missing numeric extra falls back to 0, but a present value that is not a valid long
         * makes toLong throw NumberFormatException. groupRide is true only for the text "true" in
         * any letter case. For example, startTime "1500" with no duration extra gives startTime
         * 1500 and duration 0. Title and body come from the gcm.notification keys, and eventType
         * comes from a plain key.
         */
        fun fromIntent(intent: Intent) : RidePush {
            return RidePush(
                    startTime       = intent.getStringExtra(START_TIME)?.toLong() ?: 0,
                    duration        = intent.getStringExtra(DURATION)?.toLong() ?: 0,
                    endTime         = intent.getStringExtra(END_TIME)?.toLong() ?: 0,
                    eventId         = intent.getStringExtra(EVENT_ID),
                    rentalId        = intent.getStringExtra(RENTAL_ID_PUBLIC),
                    startStationName= intent.getStringExtra(START_STATION_NAME),
                    bikeNumber      = intent.getStringExtra(BIKE_NUMBER),
                    endStationName  = intent.getStringExtra(END_STATION_NAME),
                    endStationId    = intent.getStringExtra(END_STATION_ID),
                    startStationId  = intent.getStringExtra(START_STATION_ID),
                    memberId        = intent.getStringExtra(MEMBER_ID),
                    groupRide       = intent.getStringExtra(GROUP_RIDE)?.toBoolean() ?: false,
                    title           = intent.getStringExtra("gcm.notification.title"),
                    body            = intent.getStringExtra("gcm.notification.body"),
                    eventType       = intent.getStringExtra("eventType")
            )
        }

    }
}
