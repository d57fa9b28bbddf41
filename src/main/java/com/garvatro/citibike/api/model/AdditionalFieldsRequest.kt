/*
 * Wraps a nullable list of AdditionalField entries, serialized under a single JSON key.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class AdditionalFieldsRequest(
        @SerializedName(ADDITIONAL_FIELDS) val additionalFields: List<AdditionalField>?
) {
    companion object {
        private const val ADDITIONAL_FIELDS = "additionalFields"
    }
}
