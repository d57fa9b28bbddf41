/*
 * Holds configuration values that Gson reads from JSON keys named by the companion constants, many
 * of them dotted, section-style names. A missing key leaves the declared default in place: false,
 * 0, null or an empty list.
 */
package com.garvatro.citibike.api.model.config

import com.garvatro.citibike.api.model.TaxRegion
import com.google.gson.annotations.SerializedName

class KeyValues {

    @SerializedName(TAX_REGIONS)
    var taxRegions: Array<TaxRegion>? = null

    @SerializedName(TAXES_INCLUDED)
    var taxesIncluded: Boolean = false

    @SerializedName(MOBILE_RENTAL)
    var mobileRental: MobileRental? = null

    @SerializedName(OUTSIDE_SERVICE_AREA_FEE)
    var outsideServiceAreaFee: Int = 0

    @SerializedName(SECURITY_PUBLIC_KEY)
    var securityPublicKey: String? = null

    @SerializedName(CURRENCY)
    var currency: String? = null

    /**
     * The private setter leaves assignment to Gson's reflective field writes, so callers can only
     * read this value.
     */
    @SerializedName(MINIMUM_AGE)
    var minimumAge: String? = null
        private set

    @SerializedName(ADDRESS_FORMAT)
    var addressFormat: String? = null
        private set

    @SerializedName(SUPPORTED_LANGUAGE)
    val supportedLanguages: List<String> = emptyList()

    class MobileRental {
        @SerializedName("mobileMaxDelayBetweenBikeDefectAndBikeInMs")
        var mobileMaxDelayBetweenBikeDefectAndBikeInMs: Long = 0
    }

    companion object {
        const val MINIMUM_AGE = "ACCOUNT.MINIMUM_AGE_WITHOUT_RESTRICTIONS"
        const val TAX_REGIONS = "TAX.TAX_REGIONS"
        const val TAXES_INCLUDED = "TAX.TAXES_INCLUDED"
        const val SUPPORTED_LANGUAGE = "MEMBER.SUPPORTED_LANGUAGE"
        const val MOBILE_RENTAL = "MOBILE_RENTAL"
        const val CURRENCY = "CURRENCY"
        const val OUTSIDE_SERVICE_AREA_FEE = "SMART_BIKE.OUTSIDE_SERVICE_AREA_FEE"

        /**
         * Unlike the other constants, this one is not bound to any field of this class as a
         * serialized key.
         */
        const val ADDRESS_FORMAT_MULTI_FIELDS: String = "STD_MULTI_FIELDS"
        const val ADDRESS_FORMAT = "ACCOUNT.ADDRESS_FORMAT"

        const val SECURITY_PUBLIC_KEY = "SECURITY.PUBLIC_KEY"
    }
}
