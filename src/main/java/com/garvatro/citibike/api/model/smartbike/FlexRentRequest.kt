/*
 * Holds the request fields for a flex rental: an optional location and an optional display or NFC
 * tag number.
 */
package com.garvatro.citibike.api.model.smartbike

import com.garvatro.citibike.api.model.Location
import com.google.gson.annotations.SerializedName

data class FlexRentRequest(@SerializedName("location") val location: Location?, @SerializedName("displayNumber") val  displayNumber: String? = null, @SerializedName("nfcTagNumber") val nfcTagNumber: String? = null)
