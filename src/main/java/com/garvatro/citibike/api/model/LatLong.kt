/*
 * Immutable Gson model of one latitude and longitude pair.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

data class LatLong(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double
)
