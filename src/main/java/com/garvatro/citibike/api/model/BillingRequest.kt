/*
 * Billing request body that pairs a shipping address with credit card details, both nullable.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class BillingRequest {
  @SerializedName("address")
  var address: ShippingAddress? = null

  @SerializedName("creditCard")
  var creditCard: CreditCardRequest? = null
}
