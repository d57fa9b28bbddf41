/*
 * Holds the body of a quotation request. The top level carries the card BIN and the tax region,
 * plus an array of Lines, and each line pairs an optional subscription and helmet with an external
 * id and a member id. Nested classes carry the subscription's corporate program credentials and
 * its promotion credentials.
 */
package com.garvatro.citibike.api.model

class QuotationRequest {

    private val endpoint = "mobile"
    var creditCardBin: Int = 0
    var taxRegion: TaxRegion? = null
    var lines: Array<Lines>? = null

    class Lines {

        var subscription: Subscription? = null
        var helmet: Helmet? = null
        var externalId: String? = null
        var memberId: String? = null
    }

    class Subscription {

        var corporateProgram: CorporateProgram? = null
        var typeId: String? = null
        var paymentStrategy: String? = null
        var numberOfConcurrentBikes: Int = 0
        var giftCertificateRedemptionNumber: String? = null
        var promotion: Promotion? = null
    }

    class CorporateProgram {
        var corporateProgramPassword: String? = null
        var corporateAccountId: String? = null
    }

    class Promotion {
        var promotionCode: String? = null
        var promotionPassword: String? = null
    }

    class Helmet {
        var size: String? = null
    }

    companion object {
        /**
         * Fixed string that can be used to fill Lines.externalId.
         */
        const val EXTERNAL_ID = "1"
    }
}
