/*
 * Mutable data holder for a product's display and confirmation details, with defaults so it can be
 * built without arguments.
 */
package com.garvatro.citibike.api.model

import com.garvatro.citibike.extensions.emptyString

data class ProductExtras(
                      var active: Boolean = false,
                      var androidConfirmationUrl: String = emptyString(),
                      var logoUrl: String = emptyString(),
                      var title: String = emptyString(),
                      var subTitle: String? = null,
                      var v2: V2 = V2())
