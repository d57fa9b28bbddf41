/*
 * Gson wrapper whose single keyValues object holds the parsed configuration entries, or null when
 * absent.
 */
package com.garvatro.citibike.api.model.config

import com.google.gson.annotations.SerializedName

class ConfigResponse {

    @SerializedName("keyValues")
    var keyValues: KeyValues? = null

}
