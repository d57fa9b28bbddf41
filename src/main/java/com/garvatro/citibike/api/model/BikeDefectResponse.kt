/*
 * Response model for a bike defect report: a report time, bike and station identifiers, two bike
 * flags and a list of coordinates.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and fields absent from
 * the JSON keep these defaults.
 */
class BikeDefectResponse(
        @SerializedName("reportDateMs")
        var reportDateMs: Long = 0,
        @SerializedName("displayedNumber")
        var displayedNumber: String = "",
        @SerializedName("electricPedalAssist")
        var electricPedalAssist: Boolean = false,
        @SerializedName("rentalId")
        var rentalId: String = "",
        @SerializedName("smart")
        var smart: Boolean = false,
        @SerializedName("stationNumber")
        var stationNumber: String = "",
        @SerializedName("location")
        var location: List<Float> = listOf()
)
