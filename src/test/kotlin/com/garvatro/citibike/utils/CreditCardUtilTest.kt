/*
 * Checks CreditCardUtil's brand detection, on-screen grouping and checksum with fixed inputs; no
 * Android runtime is needed.
 */
package com.garvatro.citibike.utils

import com.garvatro.citibike.helpers.CardType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The card rules that the payment forms rest on: brand, on-screen grouping of a typed or masked number, checksum. */
class CreditCardUtilTest {

    @Test
    fun brandDecidesTheGroupingAndAMaskedCardKeepsItsLength() {
        assertEquals(CardType.AMEX, CreditCardUtil.findCardType("3782 822463 10005"))
        // A number starting with 2221 falls in Mastercard's 2-series range.
        assertEquals(CardType.MASTERCARD, CreditCardUtil.findCardType("2221000000000009"))
        assertEquals(CardType.INVALID, CreditCardUtil.findCardType("9999"))
        assertEquals("3782 822463 10005", CreditCardUtil.formatForViewing("378282246310005", CardType.AMEX))
        // The 17-digit Visa input comes back cut to 16 digits in four groups of four.
        assertEquals("4111 1111 1111 1111", CreditCardUtil.formatForViewing("41111111111111119", CardType.VISA))
        // The X characters of a masked number are kept and its trailing space is dropped, so its
        // length equals the formatted Visa length.
        val masked = CreditCardUtil.formatForViewing("4111 11XX XXXX 1111 ", CardType.VISA)
        assertEquals("4111 11XX XXXX 1111", masked)
        assertEquals(CreditCardUtil.lengthOfFormattedStringForType(CardType.VISA), masked.length)
    }

    @Test
    fun checksumTakesOnlyLuhnValidNumbers() {
        // For 4111 1111 1111 1111 the Luhn sum is 30, so the number passes. Changing the last
        // digit to 2 makes the sum 31, which fails.
        assertTrue(CreditCardUtil.isValidNumber("4111 1111 1111 1111"))
        assertFalse(CreditCardUtil.isValidNumber("4111 1111 1111 1112"))
        assertFalse(CreditCardUtil.isValidNumber(""))
    }
}
