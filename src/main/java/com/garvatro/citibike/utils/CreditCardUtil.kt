/*
 * All methods except the two scanCreditCard overloads are pure functions of their arguments.
 * findCardType reduces the input to bare digits and picks a CardType. That CardType's
 * numberLength, groups and securityCodeLength are what the formatting and length methods read, so
 * their results follow the brand passed in, not the number. Both scanner overloads share one
 * Intent from scanIntent and one request code.
 */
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
     * These four-digit prefixes are compared against the first four digits. They are tested last,
     * so a number reaches them only after every other brand range has failed.
     */
    private val MAESTRO_PREFIXES = setOf(5018, 5020, 5038, 5893, 6304, 6759, 6761, 6762, 6763)

    /**
     * Brand from the leading digits (the issuer ranges each brand publishes); spaces are ignored.
     * An unknown prefix, or too few digits to tell, gives INVALID.
     */
    fun findCardType(number: String): CardType {
        val digits = digitsOf(number)
        // Returns null when the number is shorter than length, so every range test on that prefix
        // is false rather than matching a partial number. At most six digits are parsed, which
        // fits in an Int.
        fun prefix(length: Int): Int? = if (digits.length >= length) digits.take(length).toInt() else null
        val two = prefix(2)
        val three = prefix(3)
        val four = prefix(4)
        val six = prefix(6)
        // Branches are tried top to bottom and the first match wins. For example, "6011 0000"
        // gives four = 6011 and is DISCOVER. "3530" fails the Amex, Mastercard and Discover tests
        // and lands on JCB through 3528..3589.
        return when {
            digits.startsWith("4") -> CardType.VISA
            two == 34 || two == 37 -> CardType.AMEX
            two != null && two in 51..55 -> CardType.MASTERCARD
            four != null && four in 2221..2720 -> CardType.MASTERCARD
            four == 6011 || two == 65 -> CardType.DISCOVER
            three != null && three in 644..649 -> CardType.DISCOVER
            six != null && six in 622126..622925 -> CardType.DISCOVER
            four != null && four in 3528..3589 -> CardType.JCB
            three != null && three in 300..305 -> CardType.DINERS_CLUB
            two == 36 || two == 38 || two == 39 -> CardType.DINERS_CLUB
            four != null && four in MAESTRO_PREFIXES -> CardType.MAESTRO
            else -> CardType.INVALID
        }
    }

    /**
     * Groups the digits the way the brand prints them, e.g. "4111111111111111" becomes
     * "4111 1111 1111 1111" and an Amex number 4-6-5. The mask characters of a card on file keep
     * their places ("4111 11XX XXXX 1111"). Digits beyond the brand's length are dropped.
     */
    fun formatForViewing(number: String, type: CardType): String {
        // Keeps digits and the mask characters X and *, drops spaces and everything else, then
        // cuts the result to the brand's length before grouping.
        val digits = number.filter { it.isDigit() || it == 'X' || it == '*' }.take(type.numberLength)
        val formatted = StringBuilder()
        var start = 0
        for (group in type.groups) {
            // A partly typed number stops after its last digit, so the final group may be short.
            // For example, "411111" with groups 4,4,4,4 gives "4111 11", with no trailing space.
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
        // Walks from the rightmost digit. Every second digit from the right is doubled and, if the
        // result is over 9, reduced by 9. For example, "59" reverses to "95": the 9 stays, the 5
        // doubles to 10 and becomes 1, the sum is 10, so the number is valid.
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
    fun securityCodeLength(type: CardType): Int = type.securityCodeLength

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

    /**
     * Asks the scanner to read the expiry and require it, skips the CVV and postal code, and turns
     * off manual entry.
     */
    private fun scanIntent(context: Context): Intent =
            Intent(context, CardIOActivity::class.java)
                    .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
                    .putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true)
                    .putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
                    .putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
                    .putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true)

    /**
     * Drops every non-digit, not only spaces, so dashes and mask characters vanish too.
     */
    private fun digitsOf(number: String): String = number.filter { it.isDigit() }
}
