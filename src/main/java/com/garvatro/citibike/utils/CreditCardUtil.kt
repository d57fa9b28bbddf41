package com.garvatro.citibike.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.garvatro.citibike.helpers.CardType
import io.card.payment.CardIOActivity

/**
 * Card number helpers for the payment forms: brand detection, on-screen grouping, the checksum
 * test and launching the card scanner.
 */
object CreditCardUtil {

    /**
     * Request code the scanner result comes back with; the payment screens filter on it.
     */
    const val SCAN_CREDIT_CARD_REQUEST_CODE = 999

    /**
     * Brand from the leading digits; spaces are ignored. Too few digits or an unknown prefix give
     * INVALID.
     */
    fun findCardType(number: String): CardType =
            when (io.card.payment.CardType.fromCardNumber(digitsOf(number))) {
                io.card.payment.CardType.VISA -> CardType.VISA
                io.card.payment.CardType.MASTERCARD -> CardType.MASTERCARD
                io.card.payment.CardType.AMEX -> CardType.AMEX
                io.card.payment.CardType.DISCOVER -> CardType.DISCOVER
                io.card.payment.CardType.JCB -> CardType.JCB
                io.card.payment.CardType.DINERSCLUB -> CardType.DINERS_CLUB
                io.card.payment.CardType.MAESTRO -> CardType.MAESTRO
                else -> CardType.INVALID
            }

    /**
     * Groups the digits the way the brand prints them, e.g. "4111111111111111" becomes
     * "4111 1111 1111 1111" and an Amex number 4-6-5. Digits beyond the brand's length are
     * dropped.
     */
    fun formatForViewing(number: String, type: CardType): String {
        val digits = digitsOf(number).take(type.numberLength)
        val formatted = StringBuilder()
        var start = 0
        for (group in type.groups) {
            if (start >= digits.length) break
            if (start > 0) formatted.append(' ')
            formatted.append(digits, start, minOf(start + group, digits.length))
            start += group
        }
        return formatted.toString()
    }

    /**
     * Length of a complete number of this brand once formatted, spaces included, e.g. 19 for a
     * 16-digit Visa.
     */
    fun lengthOfFormattedStringForType(type: CardType): Int = type.numberLength + type.groups.size - 1

    /**
     * Luhn checksum over the digits; spaces are ignored and an empty number is invalid.
     */
    fun isValidNumber(number: String): Boolean {
        val digits = digitsOf(number)
        if (digits.isEmpty()) return false
        var sum = 0
        digits.reversed().forEachIndexed { index, char ->
            var digit = char - '0'
            if (index % 2 == 1) {
                digit *= 2
                if (digit > 9) digit -= 9
            }
            sum += digit
        }
        return sum % 10 == 0
    }

    /**
     * Number of digits in the brand's security code: 4 for Amex, 3 otherwise.
     */
    fun securityCodeValid(type: CardType): Int = type.securityCodeLength

    /**
     * Opens the camera card scanner; the result arrives in the activity's onActivityResult with
     * SCAN_CREDIT_CARD_REQUEST_CODE.
     */
    fun scanCreditCard(activity: Activity) {
        activity.startActivityForResult(scanIntent(activity), SCAN_CREDIT_CARD_REQUEST_CODE)
    }

    /**
     * Same as for an activity, but the result goes to the fragment's onActivityResult.
     */
    fun scanCreditCard(fragment: Fragment) {
        fragment.startActivityForResult(scanIntent(fragment.requireContext()), SCAN_CREDIT_CARD_REQUEST_CODE)
    }

    private fun scanIntent(context: Context): Intent =
            Intent(context, CardIOActivity::class.java)
                    .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
                    .putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true)
                    .putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
                    .putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
                    .putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true)

    private fun digitsOf(number: String): String = number.filter { it.isDigit() }
}
