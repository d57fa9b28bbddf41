/*
 * Gson-mapped region whose code and name may both be absent.
 */
package com.garvatro.citibike.api.model.country

import com.google.gson.annotations.SerializedName

data class Region(
    @SerializedName(value = "code") val code: String?,
    @SerializedName(value = "name") val name: String?,
)
