package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

/**
 * Gson maps single-character codes to these constants. A code matching no constant deserializes to
 * null, not UNKNOWN.
 */
enum class AccountStatus {
    @SerializedName("o") OK,
    @SerializedName("p") PARTIAL,
    @SerializedName("s") SUSPENDED,
    @SerializedName("c") CLOSED,
    @SerializedName("?") UNKNOWN,
}
