/*
 * Gson maps the JSON keys name, image and link onto nullable fields.
 */
package com.garvatro.citibike.models

import com.google.gson.annotations.SerializedName

data class Sponsor(
    @SerializedName("name") val name: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("link") val link: String?
)
