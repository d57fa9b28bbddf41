/*
 * Gson model for a single alert. Each property defaults to emptyString() or zero, so a key missing
 * from the JSON still leaves a non-null value.
 */
package com.garvatro.citibike.api.model

import com.garvatro.citibike.extensions.emptyString
import com.google.gson.annotations.SerializedName

data class Alert(
        @SerializedName(ALERT_ID) val id: String = emptyString(),
        @SerializedName(TYPE) val type: String = emptyString(),
        @SerializedName(SUMMARY) val summary: String = emptyString(),
        @SerializedName(DESCRIPTION) val description: String = emptyString(),
        @SerializedName(URL) val url: String = emptyString(),
        @SerializedName(LAST_UPDATED) val lastUpdated: Long = 0
) {
    companion object {
        /**
         * The JSON keys use snake_case, while the Kotlin properties use camelCase.
         */
        private const val ALERT_ID = "alert_id"
        private const val TYPE = "type"
        private const val SUMMARY = "summary"
        private const val DESCRIPTION = "description"
        private const val URL = "url"
        private const val LAST_UPDATED = "last_updated"
    }
}
