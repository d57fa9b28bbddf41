package com.garvatro.citibike.api.model

import com.garvatro.citibike.extensions.emptyString
import com.google.gson.annotations.SerializedName

/**
 * Short keys such as "ss", "sd", "ti" and "ov" are the wire names and must not change; memberId
 * and bikeType have no serialized name and are filled outside the JSON.
 */
data class OpenRental(
        @SerializedName("rentalId")
        val rentalId: String? = null,
        @SerializedName("ss")
        val startStation: String? = null,
        @SerializedName("sd")
        val startDate: Long = 0,
        @SerializedName("ti")
        val isTaxesIncluded: Boolean = false,
        @SerializedName("ov")
        val isOverdue: Boolean = false,
        @SerializedName("bike")
        val bike: RentalBike? = null,
        @SerializedName("feesStartDateMs")
        val feesStartDateMs: Long = 0,
        @SerializedName("baStartPeriodId")
        val baStartPeriodId: Int = 0,
        val memberId: String = emptyString(),
        val bikeType: String? = null
) {
    /** A rental that has an id but no start station is treated as a smart bike rental. */
    val isSmartBikeRental: Boolean get() = !rentalId.isNullOrEmpty() && startStation.isNullOrEmpty()
}
