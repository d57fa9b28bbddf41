package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class SubscriptionRequest {

    companion object {
        /**
         * This is the wire value for firstBikeKeyDistributionMode when the bike key is shipped.
         */
        const val BIKE_KEY_DISTRIBUTION_MODE_SHIPPED = "s"
    }

    @SerializedName("billing")
    var billing: BillingRequest? = null

    @SerializedName("creditCardSecurityCode")
    var creditCardSecurityCode: String? = null

    @SerializedName("memberAccessToken")
    var memberAccessToken: String? = null

    @SerializedName("taxRegion")
    var taxRegion: TaxRegion? = null

    /**
     * This defaults to an empty list, so requests with no lines serialize "lines" as [].
     */
    @SerializedName("lines")
    var lines: List<Line> = listOf()

    /**
     * This is a private val with no annotation, so Gson still serializes it as "endpoint" with the
     * value "mobile".
     */
    private val endpoint = "mobile"

    /**
     * Each line carries one member's subscription and optional merchandise, and every nested
     * object is nullable.
     */
    class Line {

        @SerializedName("additionalFields")
        var additionalFields: List<AdditionalField>? = null

        @SerializedName("helmet")
        var helmet: Helmet? = null

        @SerializedName("memberId")
        var memberId: String? = null

        @SerializedName("subscription")
        var subscription: Subscription? = null


        @SerializedName("tshirt")
        var tshirt: Tshirt? = null
    }


    /**
     * Helmet and Tshirt only carry a size string.
     */
    class Helmet {
        @SerializedName("size")
        var size: String? = null

    }

    class Tshirt {
        @SerializedName("size")
        var size: String? = null

    }


    /**
     * Every field is nullable except numberOfConcurrentBikes, which defaults to 0 and so is always
     * sent.
     */
    class Subscription {

        @SerializedName("corporateProgram")
        var corporateProgram: CorporateProgram? = null

        /**
         * Flag indicating whether the renewal should occur when the subscription expires.
         */
        @SerializedName("enableRenewalOnSubscriptionExpiry")
        var enableRenewalOnSubscriptionExpiry: Boolean? = null

        /**
         * The mode with which the bike key should be distributed, e.g. "s" i.e. shipped.
         */
        @SerializedName("firstBikeKeyDistributionMode")
        var firstBikeKeyDistributionMode: String? = null

        /**
         * The gift certificate redemption number.
         */
        @SerializedName("giftCertificateRedemptionNumber")
        var giftCertificateRedemptionNumber: String? = null

        /**
         * Number of bikes the subscription allows to have concurrently.
         */
        @SerializedName("numberOfConcurrentBikes")
        var numberOfConcurrentBikes: Int = 0

        /**
         * The payment strategy to use to pay for the purchase.
         */
        @SerializedName("paymentStrategy")
        var paymentStrategy: String? = null

        @SerializedName("promotion")
        var promotion: Promotion? = null

        @SerializedName("typeId")
        var typeId: String? = null

    }


    /**
     * All corporate fields are optional and sent only when the customer supplied them.
     */
    class CorporateProgram {

        /**
         * the corporate account Id number if it was provided by customer
         */
        @SerializedName("corporateAccountId")
        var corporateAccountId: String? = null

        /**
         * the corporate email address if it was provided by customer
         */
        @SerializedName("corporateEmail")
        var corporateEmail: String? = null

        /**
         * the corporate program password if it was provided by customer
         */
        @SerializedName("corporateProgramPassword")
        var corporateProgramPassword: String? = null
    }


    /**
     * The promotionCode identifies the offer, and promotionPassword is the member's extra value
     * for it.
     */
    class Promotion {

        @SerializedName("promotionCode")
        var promotionCode: String? = null

        /**
         * Member supplied value for specific promotion
         */
        @SerializedName("promotionPassword")
        var promotionPassword: String? = null
    }
}
