/*
 * Contract between the product detail screen and its presenter. The presenter loads a product by
 * id, tracks the bike count and price, and pushes the results to the view. The view forwards
 * purchase, bike-count and discount-removal actions to the presenter.
 */
package com.garvatro.citibike.ui.registration.product.detail

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.Product

interface ProductDetailMVP {

    interface View : MVP.View {
        fun showError()
        fun onProductDetailsLoaded(product : Product, giftCodeName : String, giftCodeAmount : String?)
        fun setPrice(firstPrice : String, secondPrice : String)
        fun showRegistration()
        fun setBikes(bikes : Int, showMinus : Boolean, showPlus : Boolean)
    }

    interface Presenter : MVP.Presenter {
        fun loadProductDetails(productId : String)
        fun onPurchaseContinueClicked()
        fun addBike()
        fun removeBike()
        fun removeDiscountCode()
    }
}
