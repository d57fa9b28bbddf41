/*
 * Response wrapper whose rentals list is empty by default and which defines the single-letter
 * constants ACCEPTED and REJECTED.
 */
package com.garvatro.citibike.api.model.ridecodes

import com.google.gson.annotations.SerializedName

data class RideCodeResponse (
    @SerializedName("rentals") var rentals: List<Rental> = ArrayList()
) {
    companion object {
        const val ACCEPTED = "a"
        const val REJECTED = "r"
    }
}
