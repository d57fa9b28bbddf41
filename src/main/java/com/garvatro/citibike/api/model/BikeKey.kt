/*
 * Holds a bike's displayed number, status and pickup code, all nullable.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class BikeKey {
  @SerializedName("displayedNumber")
  var displayedNumber: String? = null

  @SerializedName("status")
  var status: String? = null

  @SerializedName("pickupCode")
  var pickupCode: String? = null

  /**
   * Single-letter codes kept as constants; status is a plain String, so nothing limits it to these
   * values.
   */
  companion object {
    const val BIKE_KEY_TO_PICK_UP = "p"
    const val BIKE_KEY_EXPIRE_PICK_UP_CODE = "e"
    const val BIKE_KEY_OK = "o"
  }
}
