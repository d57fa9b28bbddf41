package com.garvatro.citibike.api.model

/**
 * Identity verification type.
 */
data class IdentityVerificationType(
    val id: String,
    val title: LocalizedString,
)
