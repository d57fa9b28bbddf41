/*
 * Binds one pass product to a list card: it picks a highlighted or plain color scheme, decides
 * whether to show a rebate label, and fills the title, subtitle, prices, image and the card's tag.
 * ButterKnife looks the views up once in init, so the lateinit fields are set before bindData
 * runs.
 */
package com.garvatro.citibike.ui.registration.product.list

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.Product
import com.garvatro.citibike.extensions.visible

class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.card_view)
    lateinit var productContainer: CardView

    @BindView(R.id.product_title)
    lateinit var productTitle: TextView

    @BindView(R.id.product_subtitle)
    lateinit var productSubtitle: TextView

    @BindView(R.id.product_image)
    lateinit var productImage: ImageView

    @BindView(R.id.product_price)
    lateinit var productPrice: TextView

    @BindView(R.id.product_original_price)
    lateinit var productOriginalPrice: TextView

    @BindView(R.id.product_rebate)
    lateinit var productRebate: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bindData(product: Product) {
        // A highlight color of -1 means the product has no highlight
        if (product.productExtras.v2.highlightColor != -1) {
            // Each branch sets the background and all four text colors, so a recycled holder keeps
            // none of its earlier product's colors.
            productContainer.setCardBackgroundColor(product.productExtras.v2.highlightColor)
            productTitle.setTextColor(Color.WHITE)
            productSubtitle.setTextColor(Color.WHITE)
            productPrice.setTextColor(Color.WHITE)
            productOriginalPrice.setTextColor(Color.WHITE)
        }else{
            productContainer.setCardBackgroundColor(Color.WHITE)
            productTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.gray_dark))
            productSubtitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.gray_light))
            productPrice.setTextColor(ContextCompat.getColor(itemView.context, R.color.primary))
            productOriginalPrice.setTextColor(ContextCompat.getColor(itemView.context, R.color.gray_light))

        }

        // Requires at least one configuration, because an empty list throws
        // IndexOutOfBoundsException here.
        val initialMonthlyCost = product.configurations[0].price

        // The label shows when there is a rebate price or the first configuration costs 0. For
        // example, rebatePrice "5" with price 10 gives the amount-off text, and price 0 gives the
        // free text even if rebatePrice is set.
        if (product.rebatePrice.isNotEmpty() || initialMonthlyCost == 0) {
            visible(productRebate, true)
            if (initialMonthlyCost != 0) {
                productRebate.text = itemView.context.getString(R.string.product_v2_rebate_amount_off, product.rebatePrice)
            } else {
                productRebate.text = itemView.context.getString(R.string.product_v2_rebate_free)
            }
        } else {
            visible(productRebate, false)
        }

        productTitle.text = getTitle(product)
        productSubtitle.text = getSubtitle(product)
        productPrice.text = product.price
        // With an empty originalPrice the text is cleared, so a recycled view keeps no earlier
        // product's value.
        if (product.originalPrice.isNotEmpty()) {
            productOriginalPrice.text = itemView.context.getString(R.string.product_v2_price_was, product.originalPrice)
        } else {
            productOriginalPrice.text = ""
        }
        // Anything that reads the card's tag gets this product's id.
        productContainer.tag = product.id

        productImage.setImageResource(product.listImage)
    }

    private fun getTitle(product: Product): String {
        // An empty extras title falls back to the product name.
        return product.productExtras.title.let {
            if (it.isNotEmpty()) {
                it
            } else {
                product.name
            }
        }
    }

    private fun getSubtitle(product: Product): String {
        // Only a null subTitle falls back to description, so an empty one is shown as empty.
        return product.productExtras.subTitle
                ?: product.description

    }
}
