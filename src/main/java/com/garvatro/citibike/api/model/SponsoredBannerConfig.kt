/*
 * Sponsored banner settings read from JSON: image address, link target and content description,
 * each held as a LocalizedString.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so an instance built without arguments holds three empty
 * LocalizedString values.
 */
data class SponsoredBannerConfig(
        @SerializedName("imageURL")
        val imageURL: LocalizedString = LocalizedString(),
        @SerializedName("linkOutURL")
        val linkOutURL: LocalizedString = LocalizedString(),
        @SerializedName("contentDescription")
        val contentDescription: LocalizedString = LocalizedString()
)
