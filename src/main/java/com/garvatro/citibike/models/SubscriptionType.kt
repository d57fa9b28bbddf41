/*
 * Immutable subscription description in which every field has a default, so it can be built with
 * no arguments. The defaults are empty strings and lists, false for firstBikeKeyFree, and a limit
 * of 1 concurrent bike.
 */
package com.garvatro.citibike.models

import com.garvatro.citibike.api.model.AdditionalField
import com.garvatro.citibike.api.model.Configuration
import com.garvatro.citibike.extensions.emptyString

data class SubscriptionType(
    val id: String = emptyString(),
    val externalId: String = emptyString(),
    val name: String = emptyString(),
    val description: String = emptyString(),
    val firstBikeKeyFree: Boolean = false,
    val requiredMemberFields: List<String> = emptyList(),
    val configurations: List<Configuration> = emptyList(),
    val additionalFields: List<AdditionalField> = emptyList(),
    val maximumNumberOfConcurrentBikes: Int = 1
)
