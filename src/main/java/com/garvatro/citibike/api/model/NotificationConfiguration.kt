/*
 * Holds two email notification flags that Gson maps from JSON, both defaulting to false.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class NotificationConfiguration {
    @SerializedName("bikeReturnEmail")
    var isBikeReturnEmail: Boolean = false

    @SerializedName("overageFeesEmail")
    var isOverageFeesEmail: Boolean = false
}
