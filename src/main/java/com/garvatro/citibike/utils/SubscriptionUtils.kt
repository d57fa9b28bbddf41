/*
 * Turns a subscription Product's first configuration and its code-keyed additional fields into
 * display strings and a ProductExtras object, and decides whether quick renew applies.
 * fillInExtras is the main path. It flattens the fields into a map, builds ProductExtras and
 * stores it on the product. It then calls getPrice and, when a rebate is present, formats the
 * rebate and original prices through PriceUtils. The object holds no state, and each call writes
 * only to the Product it is given.
 */
package com.garvatro.citibike.utils

import android.graphics.Color
import com.garvatro.citibike.api.model.AccountBillingResponse
import com.garvatro.citibike.api.model.MoreDetailsBlock
import com.garvatro.citibike.api.model.Product
import com.garvatro.citibike.api.model.ProductExtras
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.models.Config

object SubscriptionUtils {
    /**
     * Reads only configurations[0] and returns null when product or currency is null. With isDil,
     * a nonzero priceWithTax is used; otherwise price is used.
     */
    fun getPrice(product: Product?, currency: String?, isDil: Boolean): String? {
        if (product == null || currency == null) return null
        val config = product.configurations[0]
        var priceNumber = if (isDil && config.priceWithTax != 0) {
            config.priceWithTax
        } else {
            config.price
        }
        // Integer division truncates: a price of 1000 becomes 333 under strategy "t" and 83 under
        // "m". Any other strategy keeps the full amount.
        when (config.paymentStrategy) {
            "t" -> priceNumber /= 3
            "m" -> priceNumber /= 12
        }
        val price = PriceUtils.getPriceStringWithMaybeDecimal(priceNumber, currency)
        // Only "m" gets the "/mo" suffix; "t" is divided but shown without one.
        return price + if ("m" == config.paymentStrategy) "/mo" else ""
    }

    /**
     * Splits a cent count with truncating division, so 1999 gives (19, 99). A negative total makes
     * both parts negative, so -150 gives (-1, -50).
     */
    fun getPriceDollarsCents(totalCents: Int): Pair<Int, Int> {
        val dollars = totalCents / 100
        val cents = totalCents % 100
        return dollars to cents
    }

    /**
     * Fills in extra information into the Product, to allow the app to consume the additional
     * copy and images provided
     * @param type The product with additional fields info
     */
    fun fillInExtras(type: Product, config: Config, isDil: Boolean) {
        // If two fields share a code, associate keeps the last value. Missing keys yield null,
        // which the lines below either keep or replace with an empty string.
        val additionalFieldsMap = type.additionalFields.associate { it.code to it.value }

        val productExtras = ProductExtras()
        // String?.toBoolean is true only for "true" in any letter case; an absent key or any other
        // text gives false.
        productExtras.active = additionalFieldsMap["polaris.visible"].toBoolean()
        productExtras.androidConfirmationUrl = additionalFieldsMap["polaris.confirmationURL"] ?: emptyString()
        productExtras.logoUrl = additionalFieldsMap["polaris.mainImageURL"] ?: emptyString()
        productExtras.subTitle = additionalFieldsMap["polaris.subtitle"]
        productExtras.title = additionalFieldsMap["polaris.title"] ?: emptyString()
        productExtras.v2.longDescription = additionalFieldsMap["polaris.description"]
        productExtras.v2.priceDetail = additionalFieldsMap["polaris.priceDetail"]
        productExtras.v2.moreDetailsNote =
                additionalFieldsMap["polaris.detailsFooter"]
        productExtras.v2.moreDetailsImageURL =
                additionalFieldsMap["polaris.detailsImageURL"] ?: emptyString()
        productExtras.v2.moreDetailsTitle =
                additionalFieldsMap["polaris.detailsTitle"]

        productExtras.v2.moreDetailsBlock1 = MoreDetailsBlock().apply {
            desc = additionalFieldsMap["polaris.detailsSection1.description"]
            icon = additionalFieldsMap["polaris.detailsSection1.icon"]
            title = additionalFieldsMap["polaris.detailsSection1.title"]
        }

        productExtras.v2.moreDetailsBlock2 = MoreDetailsBlock().apply {
            desc = additionalFieldsMap["polaris.detailsSection2.description"]
            icon = additionalFieldsMap["polaris.detailsSection2.icon"]
            title = additionalFieldsMap["polaris.detailsSection2.title"]
        }

        productExtras.v2.moreDetailsBlock3 = MoreDetailsBlock().apply {
            desc = additionalFieldsMap["polaris.detailsSection3.description"]
            icon = additionalFieldsMap["polaris.detailsSection3.icon"]
            title = additionalFieldsMap["polaris.detailsSection3.title"]
        }

        productExtras.v2.listImage = additionalFieldsMap["polaris.v2.list.image"]
        productExtras.v2.highlightColor =
                getColor(additionalFieldsMap["polaris.v2.highlightColor"])
        // A present but non-numeric value throws NumberFormatException out of this method. An
        // absent key gives 0, which skips the rebate branch below.
        productExtras.v2.rebatePrice = additionalFieldsMap["polaris.v2.rebatePrice"]?.toInt() ?: 0
        productExtras.v2.detailLine1 = additionalFieldsMap["polaris.v2.detail.line1"]
        productExtras.v2.detailLine2 = additionalFieldsMap["polaris.v2.detail.line2"]
        productExtras.v2.detailLine3 = additionalFieldsMap["polaris.v2.detail.line3"]
        productExtras.v2.detailImage = additionalFieldsMap["polaris.v2.detail.image"]
        productExtras.v2.detailMoreTitle = additionalFieldsMap["polaris.v2.detail.more.title"]
        productExtras.v2.detailMoreDescription =
                additionalFieldsMap["polaris.v2.detail.more.description"]
        productExtras.v2.detailMoreImage = additionalFieldsMap["polaris.v2.detail.more.image"]
        // This must be assigned before the rebate check, which reads the value back from type.
        type.productExtras = productExtras

        // A null currency makes getPrice return null, which is stored as an empty string.
        type.price = getPrice(type, config.keyValues.currency, isDil) ?: emptyString()

        // Both rebatePrice and originalPrice are left untouched when there is no rebate. With a
        // null currency they become empty strings.
        if (type.productExtras.v2.rebatePrice != 0) {
            type.rebatePrice = config.keyValues.currency?.let {
                PriceUtils.getPriceStringWithMaybeDecimal(
                    type.productExtras.v2.rebatePrice,
                    it
                )
            } ?: emptyString()
            // The original price is the untaxed base price plus the rebate, not divided by payment
            // strategy: a price of 5000 with a rebate of 1000 formats 6000.
            type.originalPrice = config.keyValues.currency?.let {
                PriceUtils.getPriceStringWithMaybeDecimal(
                    type.configurations[0].price +
                            type.productExtras.v2.rebatePrice, it
                )
            } ?: emptyString()
        }
    }

    /**
     * Prefixes "#" because the field holds bare hex such as "FF0000". A null value becomes
     * "#null", which fails to parse, and any parse failure falls back to white.
     */
    private fun getColor(hex: String?): Int {
        return try {
            Color.parseColor("#$hex")
        } catch (e: Exception) {
            Color.WHITE
        }
    }

    /**
     * Determines if Quick Renew should be included in the current membership flow based on the
     * product.
     * QR should only be displayed if the payment strategy is "o" and the
     * membership renewal is neither "s" nor "r".
     * QR should also not be displayed if CC is not present or if the CC requires a mandatory update.
     *
     * @param product       Subscription Product
     * @param billingCard   CC Details
     * @return True if QR should be available
     */
    fun isQuickRenewAvailable(product: Product?, billingCard: AccountBillingResponse?): Boolean {
        // The checks short-circuit in order, so configurations[0] is read only after the emptiness
        // check. The final comparison with false also rejects a null mandatory-update flag.
        return product != null &&
                product.configurations.isNotEmpty() &&
                product.configurations[0].paymentStrategy == "o" &&
                product.renewalConfiguration.renewal != "s" &&
                product.renewalConfiguration.renewal != "r" &&
                billingCard?.creditCard != null &&
                billingCard.creditCard?.mandatoryUpdateOnNextSubscriptionPurchase == false
    }
}
