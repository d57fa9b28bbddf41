/*
 * Request body with one nullable memberNumber field, sent under that JSON key.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class BikeAngelsSignupRequest {
  @SerializedName("memberNumber")
  var memberNumber: String? = null
}
