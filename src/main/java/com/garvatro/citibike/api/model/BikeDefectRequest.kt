/*
 * Request body with one required rentalId, serialized under the same JSON key.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class BikeDefectRequest(
    @SerializedName("rentalId")
    var rentalId: String
)
