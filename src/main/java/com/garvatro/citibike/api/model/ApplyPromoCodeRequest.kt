/*
 * Request body that sends a promo code nested under the JSON key discountCode.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

data class ApplyPromoCodeRequest(
    @SerializedName("discountCode")
    val discountCode: DiscountCode
) {
  companion object {
    /**
     * Lets callers pass a plain string, which is wrapped in a DiscountCode.
     */
    operator fun invoke(code: String): ApplyPromoCodeRequest {
      return ApplyPromoCodeRequest(DiscountCode(code))
    }
  }
}
