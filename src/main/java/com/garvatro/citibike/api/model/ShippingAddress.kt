package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

/**
 * Postal address of a member, also used as the billing address. Every part is optional, so a
 * billing address may carry only the postal code.
 */
class ShippingAddress {
    /**
     * The house number is text, not a number, so values like "12B" fit.
     */
    @SerializedName("houseNumber")
    var houseNumber: String? = null

    @SerializedName("street")
    var street: String? = null

    @SerializedName("apartment")
    var apartment: String? = null

    @SerializedName("city")
    var city: String? = null

    /**
     * Country code, e.g. "MX".
     */
    @SerializedName("country")
    var country: String? = null

    /**
     * State or province inside the country.
     */
    @SerializedName("countryRegion")
    var countryRegion: String? = null

    /**
     * Kept as text, so leading zeros such as "01234" survive.
     */
    @SerializedName("postalCode")
    var postalCode: String? = null
}
