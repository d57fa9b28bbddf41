/*
 * Request body sending an acceptance time as a millisecond Long.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class TermsAndConditionsRequest(
        @SerializedName("acceptanceDateMs") val acceptanceDateMs: Long)
