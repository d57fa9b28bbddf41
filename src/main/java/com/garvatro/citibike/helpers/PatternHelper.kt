/*
 * Holds compiled regular expressions for email addresses, phone numbers and password character
 * classes, plus a helper that tests a whole string against one of them.
 */
package com.garvatro.citibike.helpers

import java.util.regex.Matcher
import java.util.regex.Pattern

object PatternHelper {

    val EMAIL_ADDRESS: Pattern = Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                    "\\@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                    "(" +
                    "\\." +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                    ")+"
    )
    val PHONE_PATTERN: Pattern = Pattern.compile(
            "^(?!\\b(0)\\1+\\b)(\\+?\\d{1,3}[. -]?)?\\(?\\d{1,3}\\)?([. -]?)\\d{1,4}([. -]?)\\d{4}\$"
    )
    /**
     * Each HAS_ pattern matches a single character, so with matchesPattern it only accepts a
     * one-character string.
     */
    val HAS_UPPER_CASE_PATTERN: Pattern = Pattern.compile("[A-Z]")
    val HAS_LOWER_CASE_PATTERN: Pattern = Pattern.compile("[a-z]")
    val HAS_NUMBER_PATTERN: Pattern = Pattern.compile("[0-9]")
    val HAS_SPACE: Pattern = Pattern.compile("\\s")

    /**
     * matches() requires the entire entry to fit, so EMAIL_ADDRESS behaves as anchored even though
     * it has no ^ or $.
     */
    fun matchesPattern(entry: String, pattern: Pattern): Boolean {
        val matcher: Matcher = pattern.matcher(entry)
        return matcher.matches()
    }
}
