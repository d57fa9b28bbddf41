/*
 * Returns the given string, or an empty string when it is null.
 */
package com.garvatro.citibike.utils

object StringUtils {

    fun nullToEmpty(str: String?): String {
        return if (str == null) "" else str
    }
}
