package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the sign-up call: the new account holder, the card that pays the first purchase and
 * the tax region it is priced in.
 */
class SignUpRequest {

    @SerializedName("accountHolder")
    var accountHolder: AccountHolder? = null

    @SerializedName("billing")
    var billing: BillingRequest? = null

    @SerializedName("taxRegion")
    var taxRegion: TaxRegion? = null

    /**
     * Every field is nullable; only the ones the caller sets carry values.
     */
    class AccountHolder {
        /**
         * Member type; ACCOUNT_HOLDER for a member who pays for their own account.
         */
        @SerializedName("type")
        var type: String? = null

        @SerializedName("externalId")
        var externalId: String? = null

        @SerializedName("email")
        var email: String? = null

        @SerializedName("password")
        var password: String? = null

        @SerializedName("firstName")
        var firstName: String? = null

        @SerializedName("lastName")
        var lastName: String? = null

        @SerializedName("language")
        var language: String? = null

        @SerializedName("gender")
        var gender: String? = null

        @SerializedName("birthday")
        var birthday: Birthday? = null

        @SerializedName("phoneNumber")
        var phoneNumber: String? = null

        /**
         * Defaults to false, so the member is opted out unless the caller sets it.
         */
        @SerializedName("emailCorrespondence")
        var emailCorrespondence: Boolean = false

        @SerializedName("shippingAddress")
        var shippingAddress: ShippingAddress? = null

        /**
         * Stays 0 unless the caller fills in the acceptance time in milliseconds.
         */
        @SerializedName("termsAndConditionsAcceptanceDateMs")
        var termsAndConditionsAcceptanceDateMs: Long = 0

        @SerializedName("additionalFields")
        var additionalFields: List<AdditionalField>? = null
    }

    companion object {
        /**
         * This is the same value as Member.TYPE_ACCOUNT_HOLDER. A type set from it matches the
         * member type the app reads back.
         */
        const val ACCOUNT_HOLDER = Member.TYPE_ACCOUNT_HOLDER
    }
}
