/*
 * Packs configuration values, the product list and optional billing data into one value that is
 * handed to the registration model. The factory puts empty values in place of a missing public
 * key, tax region list or address format. It passes every product through
 * SubscriptionUtils.fillInExtras with the tax display flag and then builds the bundle with that
 * same list.
 */
package com.garvatro.citibike.ui.registration

import com.garvatro.citibike.api.model.AccountBillingResponse
import com.garvatro.citibike.api.model.Product
import com.garvatro.citibike.api.model.ProductResponse
import com.garvatro.citibike.api.model.TaxRegion
import com.garvatro.citibike.models.Config
import com.garvatro.citibike.utils.SubscriptionUtils

data class PurchaseProductBundle(
        val publicKey: String,
        val taxRegions: List<TaxRegion>,
        val addressFormat: String,
        val supportedLanguages: List<String>,
        val products: List<Product>,
        val accountBillingResponse: AccountBillingResponse?
) {
    companion object {
        fun toProductBundle(config: Config, productResponse: ProductResponse,
                            response: AccountBillingResponse?,
                            showPriceWithTax: Boolean): PurchaseProductBundle {
            val securityPublicKey = config.keyValues.securityPublicKey ?: ""
            val listTaxRegions = config.keyValues.taxRegions?.toList() ?: emptyList()
            val addressFormat = config.keyValues.addressFormat ?: ""
            val supportedLanguages = config.keyValues.supportedLanguages
            val products = productResponse.products

            for (product in products) {
                SubscriptionUtils.fillInExtras(product, config, showPriceWithTax)
            }
            // accountBillingResponse stays null when billing returned no body or the user is
            // logged out, and ProductModelImpl then records that no card is stored.
            return PurchaseProductBundle(securityPublicKey, listTaxRegions, addressFormat,
                    supportedLanguages, products, response)
        }
    }
}
