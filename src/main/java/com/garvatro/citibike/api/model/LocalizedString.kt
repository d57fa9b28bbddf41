/*
 * Holds English, French and Spanish text, and string chooses one by the device's default language.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

data class LocalizedString(
    @SerializedName("en") val en: String? = null,
    @SerializedName("fr") val fr: String? = null,
    @SerializedName("es") val es: String? = null
) : Serializable {
    /**
     * Re-evaluated on each read; locale "de" falls to en, but locale "fr" with fr null gives "",
     * not English.
     */
    val string: String get() = when (Locale.getDefault().language) {
        "fr" -> fr
        "es" -> es
        else -> en
    } ?: ""
}
