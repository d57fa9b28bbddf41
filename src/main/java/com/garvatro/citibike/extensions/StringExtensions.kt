/*
 * String extension helpers that title-case space-separated words, turn a two-letter country code
 * into a flag emoji, test for null or empty, and validate emails and phone numbers with Android's
 * pattern or the PatternHelper patterns.
 */
package com.garvatro.citibike.extensions

import android.util.Patterns
import com.garvatro.citibike.helpers.PatternHelper
import java.util.Locale

fun String.capitalizeCamelCase(): String {
    return buildString {
        val words = split(Regex(" "))
        // Trailing empty pieces are dropped so the output has no trailing space; "NEW  YORK "
        // splits into NEW, "", YORK, "", keeps NEW, "", YORK, and becomes "New York".
        val wordsWithContent = words.reversed().dropWhile { it.isEmpty() }.reversed()
        wordsWithContent.forEachIndexed { index, word ->
            if (word.isNotEmpty()) {
                append(word[0].uppercaseChar())
                append(word.substring(1).lowercase(Locale.getDefault()))

                if (index < wordsWithContent.size - 1) {
                    append(" ")
                }
            }
        }
    }
}

fun String.countryCodeToEmoji(): String {
    return String(
        Character.toChars(0x1F1E6 - 0x41 + Character.codePointAt(this, 0))
    ) +
            String(
                Character.toChars(0x1F1E6 - 0x41 + Character.codePointAt(this, 1))
            )
}

fun String?.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}
@JvmName("isNullOrEmptyOf") fun isNullOrEmpty(value: String?) = value.isNullOrEmpty()



fun String.validateEmail(): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.isValidPhonePattern(): Boolean {
    return PatternHelper.matchesPattern(this, PatternHelper.PHONE_PATTERN)
}

fun String.isValidEmailPattern(): Boolean {
    return run {
        // The 6-character minimum is checked before the pattern match.
        this.length >= MIN_LENGTH_EMAIL && PatternHelper.matchesPattern(
            this, PatternHelper.EMAIL_ADDRESS
        )
    }
}

private const val MIN_LENGTH_EMAIL: Int = 6
