/*
 * Formats prices given in hundredths of a currency unit as default-locale currency strings for an
 * ISO currency code; one variant hides fraction digits for whole amounts.
 */
package com.garvatro.citibike.utils

import java.text.NumberFormat
import java.util.Currency

object PriceUtils {
    const val MONTHLY = "/mo"

    /*****
     * Prices
     */

    fun getPriceStringWithMaybeDecimal(totalPrice: Int, currencyCode: String): String {
        // 1500 leaves remainder 0, so 15.0 prints with no fraction; 1550 leaves 50 and keeps its
        // fraction.
        val maybeDecimal = totalPrice % 100
        val formatter = NumberFormat.getCurrencyInstance()
        if (maybeDecimal == 0) {
            formatter.maximumFractionDigits = 0
        }
        formatter.currency = Currency.getInstance(currencyCode)
        return formatter.format(totalPrice / 100.0)
    }

    fun getPriceStringWithDecimal(totalPrice: Int, currencyCode: String): String {
        val formatter = NumberFormat.getCurrencyInstance()
        formatter.currency = Currency.getInstance(currencyCode)
        return formatter.format(totalPrice / 100.0)
    }
}
