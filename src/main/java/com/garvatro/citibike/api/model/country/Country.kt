/*
 * Gson-mapped country with all-nullable fields, its list of regions, and a helper that flattens
 * those regions into their names.
 */
package com.garvatro.citibike.api.model.country

import com.garvatro.citibike.extensions.emptyString
import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName(value = CODE) val code: String? = null,
    @SerializedName(value = MANDATORY_POSTAL_CODE) val mandatoryPostalCode: Boolean? = null,
    @SerializedName(value = REGIONS) val regions: List<Region>? = null,
    @SerializedName(value = NAME) val name: String? = null
) {
    companion object {
        private const val CODE = "code"
        private const val MANDATORY_POSTAL_CODE = "mandatoryPostalCode"
        private const val NAME = "name"
        private const val REGIONS = "regions"
    }

    /**
     * Null regions give an empty list, and a region with a null name yields emptyString(), so
     * positions still line up with the regions list.
     */
    fun regionNames(): List<String> = regions?.map { it.name ?: emptyString() } ?: emptyList()
}
