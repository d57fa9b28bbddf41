package com.garvatro.citibike.helpers

import androidx.annotation.DrawableRes
import com.garvatro.citibike.R

/**
 * Card brands the payment forms recognise. Each carries its number length, its security code
 * length, how its digits are grouped on screen and the icon shown in the number field. INVALID
 * stands for a number whose brand is unknown or not yet decidable.
 */
enum class CardType(
        private val displayName: String,
        val numberLength: Int,
        val securityCodeLength: Int,
        val groups: IntArray,
        @DrawableRes val frontResource: Int
) {
    VISA("Visa", 16, 3, intArrayOf(4, 4, 4, 4), R.drawable.cio_ic_visa),
    MASTERCARD("Mastercard", 16, 3, intArrayOf(4, 4, 4, 4), R.drawable.cio_ic_mastercard),
    /**
     * Each brand's groups must sum to numberLength: 4+6+5 = 15 for AMEX, 4+6+4 = 14 for Diners
     * Club.
     */
    AMEX("American Express", 15, 4, intArrayOf(4, 6, 5), R.drawable.cio_ic_amex),
    DISCOVER("Discover", 16, 3, intArrayOf(4, 4, 4, 4), R.drawable.cio_ic_discover),
    JCB("JCB", 16, 3, intArrayOf(4, 4, 4, 4), R.drawable.cio_ic_jcb),
    DINERS_CLUB("Diners Club", 14, 3, intArrayOf(4, 6, 4), R.drawable.unknown_cc),
    MAESTRO("Maestro", 16, 3, intArrayOf(4, 4, 4, 4), R.drawable.unknown_cc),
    /**
     * INVALID keeps the 16-digit, 4x4 defaults, so the fields still have lengths and grouping
     * while the brand is unknown.
     */
    INVALID("", 16, 3, intArrayOf(4, 4, 4, 4), R.drawable.unknown_cc);

    /**
     * The brand name as shown to riders, e.g. "Visa"; empty for INVALID.
     */
    override fun toString(): String = displayName
}
