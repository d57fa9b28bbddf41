/*
 * Holds one product's fields and maps the image names in its extras to drawable resources for list
 * cards and detail screens. Every property has a default, so a product built with no arguments has
 * empty strings and lists and a limit of one concurrent bike. Both image getters lowercase the
 * name before matching and fall back to a default drawable.
 */
package com.garvatro.citibike.api.model

import androidx.annotation.DrawableRes
import com.garvatro.citibike.R
import com.garvatro.citibike.extensions.emptyString
import com.google.gson.annotations.SerializedName

data class Product(

    var id: String = emptyString(),

    var externalId: String = emptyString(),

    var firstBikeKeyFree: Boolean = false,

    var renewalConfiguration: RenewalConfiguration = RenewalConfiguration(),

    var requiredMemberFields: List<String> = emptyList(),

    var description: String = emptyString(),

    var name: String = emptyString(),

    var promotions: List<Promotion> = emptyList(),

    var minimumDelayBetweenRentalsMs: Int = 0,

    var maximumNumberOfConcurrentBikes: Int = 1,

    var configurations: List<Configuration> = emptyList(),

    var activationStrategy: String = emptyString(),

    @SerializedName("additionalFields")
    var additionalFields: List<AdditionalField> = emptyList(),

    var productExtras: ProductExtras = ProductExtras(),

    var price: String = emptyString(),

    var rebatePrice: String = emptyString(),

    var originalPrice: String = emptyString(),

    var ebikeSurchargeFeesString: String = emptyString()
) {
    /**
     * These keys are compared with lowercased input, so they must stay lowercase or they will
     * never match.
     */
    companion object {
        private const val IMAGE_ANNUAL = "annual"
        private const val IMAGE_MONTHLY = "monthly"
        private const val IMAGE_ONE_DAY = "oneday"
        private const val IMAGE_SINGLE_TRIP = "singletrip"
        private const val IMAGE_THREE_DAYS = "threedays"
    }

    /**
     * The match is exact and case-sensitive, and an empty list gives false.
     */
    fun getNeedsAddress(): Boolean = requiredMemberFields.contains("shippingAddress")

    /**
     * For example, "Annual" becomes "annual" and maps to product_card_annual, while "weekly" hits
     * the else branch. A null name skips the when block and gets the default through the elvis
     * operator.
     */
    @get:DrawableRes
    val listImage: Int
        get() = productExtras.v2.listImage?.lowercase()?.let { imageName ->
            when (imageName) {
                IMAGE_ANNUAL -> R.drawable.product_card_annual
                IMAGE_MONTHLY -> R.drawable.product_card_monthly
                IMAGE_ONE_DAY -> R.drawable.product_card_one_day
                IMAGE_SINGLE_TRIP -> R.drawable.product_card_single_trip
                IMAGE_THREE_DAYS -> R.drawable.product_card_three_days
                else -> R.drawable.product_card_default
            }
        } ?: R.drawable.product_card_default

    /**
     * This uses the same keys as listImage but reads detailImage, so a product can show different
     * images in the list and in the detail view.
     */
    @get:DrawableRes
    val detailImage: Int
        get() = productExtras.v2.detailImage?.lowercase()?.let { imageName ->
            when (imageName) {
                IMAGE_ANNUAL -> R.drawable.product_detail_annual
                IMAGE_MONTHLY -> R.drawable.product_detail_monthly
                IMAGE_ONE_DAY -> R.drawable.product_detail_one_day
                IMAGE_SINGLE_TRIP -> R.drawable.product_detail_single_trip
                IMAGE_THREE_DAYS -> R.drawable.product_detail_three_days
                else -> R.drawable.product_detail_default
            }
        } ?: R.drawable.product_detail_default
}
