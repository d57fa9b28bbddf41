package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

/**
 * Wraps the alerts list, which stays empty when the key is missing.
 */
data class AlertsResponse(@SerializedName(ALERTS) val alerts: List<Alert> = emptyList()) {
    companion object { private const val ALERTS = "alerts" }
}
