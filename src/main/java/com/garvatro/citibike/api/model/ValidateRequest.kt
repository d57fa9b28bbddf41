package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

/**
 * Member data to validate before it is used; only the fields that are set are sent.
 */
class ValidateRequest {
    /**
     * All fields start null, so a caller can validate a single field, e.g. only email.
     */
    @SerializedName("firstName")
    var firstName: String? = null

    @SerializedName("lastName")
    var lastName: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("shippingAddress")
    var shippingAddress: ShippingAddress? = null
}
