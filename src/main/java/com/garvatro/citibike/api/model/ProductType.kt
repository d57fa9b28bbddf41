/*
 * Plain mutable record of a product type's id, description, name and activation strategy, each
 * with an emptyString() default.
 */
package com.garvatro.citibike.api.model

import com.garvatro.citibike.extensions.emptyString
import com.google.gson.annotations.SerializedName

data class ProductType(
                    @SerializedName("id")
                    var id: String = emptyString(),
                    var description: String = emptyString(),
                    var name: String = emptyString(),
                    var activationStrategy: String = emptyString())
